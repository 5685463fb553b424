// Stand-in for the kiosk platform library: the text of a key server error code.
package ru.torteza.keyclient;

public class KeyClientMessageExtractor {

    public static String getMessage(int code) {
        switch (code) {
            case KeyClient.UNKNOWN_LOGIN:
                return "Точка с таким логином не зарегистрирована";
            case KeyClient.WRONG_PASSWORD:
                return "Неверный пароль";
            case KeyClient.BAD_REQUEST:
                return "Сервер ключей не принял запрос";
            default:
                return "Ошибка сервера ключей, код " + code;
        }
    }
}
