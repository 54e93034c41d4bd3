/*
 * Builds a JNDI environment table by loading the classpath resource antara.properties and copying
 * four of its keys onto the standard java.naming security, factory and provider-URL keys.
 */
package com.belrifen.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class JNDIContext {

  public static Hashtable<String, String> getProperties() {
    Hashtable<String, String> props = new Hashtable<String, String>();

    try {
      Properties p = new Properties();
      InputStream is = JNDIContext.class.getResourceAsStream("/antara.properties");
      p.load(is);

      props.put("java.naming.security.principal", p.getProperty("SECURITY_PRINCIPAL"));
      props.put("java.naming.security.credentials", p.getProperty("SECURITY_CREDENTIALS"));
      props.put("java.naming.factory.initial", p.getProperty("INITIAL_CONTEXT_FACTORY"));
      props.put("java.naming.provider.url", p.getProperty("PROVIDER_URL"));
    } catch (IOException e) {
      e.printStackTrace();
    }

    return props;
  }
}
