// Stand-in for the kiosk platform library: receipt templates and the plain-text receipt.
package ru.torteza.hardware.device.print.render2;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import ru.torteza.cash.unit.CashUnit;
import ru.torteza.operation.Operation;
import ru.torteza.reference.point.Dealer;
import ru.torteza.service.comission.SumResult;

public class RenderHelper {

    public static String getTemplateFromJar(String path, Locale locale) throws IOException {
        URL url = RenderHelper.class.getResource(path + "_" + locale.getLanguage() + ".txt");
        if (url == null) {
            url = RenderHelper.class.getResource(path + ".txt");
        }
        if (url == null) {
            throw new IOException("no template: " + path);
        }
        return IOUtils.toString(url, "UTF-8");
    }

    public static String render(Operation op, RenderData data) {
        StringBuilder sb = new StringBuilder();
        if (op.getPoint() != null) {
            line(sb, "Пункт №" + op.getPoint().getId(), op.getPoint().getName());
            line(sb, "Адрес", op.getPoint().getAddress());
        }
        dealer(sb, "Агент", op.getDealer());
        line(sb, "Номер чека", String.valueOf(op.getCheckNumber()));
        line(sb, "Номер операции", String.valueOf(op.getIdOperation()));
        if (op.getService() != null) {
            line(sb, "Услуга", op.getService().getPrintName());
            line(sb, null, op.getService().getPrintText());
            dealer(sb, "Поставщик", op.getService().getProvider());
        }
        for (Map.Entry<String, String> e : op.getForm().entrySet()) {
            String title = op.getTitles().get(e.getKey());
            line(sb, title != null ? title : e.getKey(), e.getValue());
        }
        if (op.getKeeper() != null) {
            for (CashUnit u : op.getKeeper().getCash()) {
                line(sb, "Внесено", u.getValue() + " x " + u.getCount());
            }
        }
        SumResult sr = op.getSumResult();
        if (sr != null) {
            line(sb, "Принято", String.valueOf(sr.getIncome()));
            line(sb, "К зачислению", String.valueOf(sr.getAmount()));
            line(sb, "Комиссия" + (op.getCommission() != null ? " " + op.getCommission().getName() : ""),
                    String.valueOf(sr.getCommission()));
        }
        line(sb, null, data.getAdvertisement());
        return sb.toString();
    }

    private static void dealer(StringBuilder sb, String label, Dealer d) {
        if (d != null) {
            line(sb, label, d.getName());
            line(sb, "ИНН", d.getInn());
            line(sb, "Адрес", d.getAddress());
            line(sb, "Поддержка", d.getSupport());
            line(sb, "Время работы", d.getSupportWorkTime());
        }
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (value != null) {
            sb.append(label != null ? label + ": " : "").append(value).append('\n');
        }
    }
}
