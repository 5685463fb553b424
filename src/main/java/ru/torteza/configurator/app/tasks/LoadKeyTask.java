/*
 * Obtains a terminal key from a key server. execute reads the server URL from a properties file
 * under the application home and generates a key pair. It then sends the public key with the login
 * and password and builds a TerminalKey from the reply. Any failure is returned instead of thrown.
 * onResult picks a message by exception type and reopens the load-key dialog, or hands a
 * successful key to the initializator.
 */
package ru.torteza.configurator.app.tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

import ru.torteza.configurator.TerminalKey;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.keyclient.GenerateException;
import ru.torteza.keyclient.KeyClient;
import ru.torteza.keyclient.KeyClientException;
import ru.torteza.keyclient.KeyClientMessageExtractor;
import ru.torteza.keyclient.PointKeyResult;
import ru.torteza.keyclient.X509Generator;
import ru.torteza.system.util.PathUtils;
import ru.torteza.system.util.hwd.SerialExtractorApi;

public class LoadKeyTask extends Task {

    private final String login;
    private final String password;
	private final LazyInitializator initializator;
    
    public LoadKeyTask(String login, String password, LazyInitializator initializator) {
        this.login = login;
        this.password = password;
		this.initializator = initializator;
    }

	@Override
	public Object execute() {
		try {
			Properties properties = new Properties();
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(PathUtils.getAppHome() + "/resources/key-server.properties");
				properties.load(fis);
			} catch (Exception ignored) {
			} finally {
				IOUtils.closeQuietly(fis);
			}

			String url = properties.getProperty("url");
			if (url == null || url.isEmpty()) {
				throw new Exception(B.get("LoadKeyDialog.error.config.url"));
			}
			X509Generator.EncodedKeyPair pair = X509Generator.generatePrivateKey();
			KeyClient client = new KeyClient(url, SerialExtractorApi.getInstance().getConfigurationId());
			
			PointKeyResult pkr = client.sendPointKey(login, password, pair.getPublicKey());
			// A non-zero code from the server becomes a plain Exception carrying the extracted
			// text, which onResult shows as is.
			if (pkr.getError() != 0) {
				throw new Exception(KeyClientMessageExtractor.getMessage(pkr.getError()));
			}
			// The login must parse as an int; otherwise the NumberFormatException is caught and
			// returned like any other failure.
			return new TerminalKey(pair.getPrivateKey(), pair.getPublicKey(), pkr.getOpenServerKey(),
					pkr.getServerAddress(), pkr.getHttpPort(), pkr.getHttpsPort(), Integer.parseInt(login));
		} catch (Exception ex) {
			return ex;
		}
	}

	@Override
    public void onResult(Object object) {
		if (object instanceof Exception) {
			Exception ex = (Exception)object;
			if (object instanceof IOException) {
				initializator.getDialog(B.get("LoadKeyDialog.error.config"), true);
			} else if (object instanceof GenerateException) {
				initializator.getDialog(B.get("LoadKeyDialog.error.generate"), true);
			} else if (object instanceof KeyClientException) {
				initializator.getDialog(B.get("LoadKeyDialog.error.network") + 
						": " + ex.getMessage(), true);
			} else {
				initializator.getDialog(ex.getMessage(), true);
			}
			// Reopened after the message for every failure type.
			initializator.getLoadKeyDialog().setVisible(true);
			
		} else {
			initializator.loadTerminalKey((TerminalKey)object);
		}

    }
}
