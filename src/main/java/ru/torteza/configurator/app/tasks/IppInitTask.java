/*
 * Fills a printer panel's two combo boxes: one with printers from the Java print service lookup,
 * one with the font families installed locally. The constructor disables the printer box, and
 * execute gathers all print services plus the default one into a Result. onResult then rebuilds
 * both models and enables the printer box again.
 */
package ru.torteza.configurator.app.tasks;

import java.awt.GraphicsEnvironment;
import java.util.LinkedList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.DefaultComboBoxModel;

import org.apache.log4j.Logger;

import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.print.IppPrinterPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;

public class IppInitTask extends Task {
	
	private final IppPrinterPanel panel;
	private final Logger log;

	public IppInitTask(IppPrinterPanel panel) {
		super(B.get("task.ipp.title"));
		this.panel = panel;
		panel.getPrintersComboBox().setEnabled(false);
		log = Logger.getLogger("scanner");
	}	
	
	@Override
	public Object execute() {
		log.info(B.get("task.ipp.start"));
		// Passing null for both the flavor and the attributes asks for every print service, with
		// no filtering.
		return new Result(PrintServiceLookup.lookupPrintServices(null, null),
				PrintServiceLookup.lookupDefaultPrintService());
	}

	@Override
	public void onResult(Object object) {
		log.info(B.get("task.ipp.finish"));
		// With a null result the printer model is left as it was, but the box is still re-enabled
		// and the fonts are still loaded.
		if (object != null) {
			Result result = (Result)object;
			PrintService[] ps = result.getServices();
			List<ComboBoxItem> model = new LinkedList<>();
			// The first entry, with a null payload, stands for no printer; an empty service array
			// yields only this entry.
			model.add(new ComboBoxItem(null, NameExtractor.getComboBoxTitle(NameExtractor.getUndefinedName())));
			for (PrintService p : ps) {
				model.add(new ComboBoxItem(p.getName(), NameExtractor.getComboBoxTitle(p.getName())));
			}
			panel.getPrintersComboBox().setModel(new DefaultComboBoxModel<ComboBoxItem>(model.toArray(new ComboBoxItem[model.size()])));
			// The panel is given a default printer name only when the platform reports a default
			// service.
			if (result.getDefaultService() != null) {
				panel.setDefaultPrinter(result.getDefaultService().getName());
			}
		}
		panel.getPrintersComboBox().setEnabled(true);
		
		List<ComboBoxItem> model = new LinkedList<>();
		model.add(new ComboBoxItem(null, NameExtractor.getComboBoxTitle(NameExtractor.getUndefinedName())));		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] names = ge.getAvailableFontFamilyNames();
		if (names != null) {
			for (String name : names) {
				model.add(new ComboBoxItem(name, NameExtractor.getComboBoxTitle(name)));
			}
		}
		panel.getFontsComboBox().setModel(new DefaultComboBoxModel<ComboBoxItem>(model.toArray(new ComboBoxItem[model.size()])));		
	}

	private class Result {
		private final PrintService[] services;
		private final PrintService defaultService;

		public Result(PrintService[] services, PrintService defaultService) {
			this.services = services;
			this.defaultService = defaultService;
		}

		public PrintService getDefaultService() {
			return defaultService;
		}

		public PrintService[] getServices() {
			return services;
		}
	}
}
