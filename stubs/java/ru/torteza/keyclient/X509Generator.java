// Stand-in for the kiosk platform library: generates the terminal's RSA key pair, Base64-encoded.
package ru.torteza.keyclient;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

public class X509Generator {

    public static EncodedKeyPair generatePrivateKey() throws GenerateException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            return new EncodedKeyPair(Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()),
                    Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        } catch (GeneralSecurityException ex) {
            throw new GenerateException(ex);
        }
    }

    // The private key as PKCS#8, the public key as X.509, both Base64.
    public static class EncodedKeyPair {

        private final String privateKey;
        private final String publicKey;

        public EncodedKeyPair(String privateKey, String publicKey) {
            this.privateKey = privateKey;
            this.publicKey = publicKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }
    }
}
