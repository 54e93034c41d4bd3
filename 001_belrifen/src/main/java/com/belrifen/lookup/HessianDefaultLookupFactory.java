/*
 * Builds a LookupExecutor that calls a remote Hessian service. It reads the base URL from a
 * classpath properties file, creates a Hessian proxy at that URL plus "/hessianLookup", and wraps
 * the proxy in ProxyLookupExecutor.
 */
package com.belrifen.lookup;

import com.caucho.hessian.client.HessianProxyFactory;
import com.belrifen.cglib.HessianLauncherBoInvoker;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

public class HessianDefaultLookupFactory implements LookupFactory{

	@Override
	public LookupExecutor createExecutor() {
		try {
			Properties prop = new Properties();
			// The leading slash makes the resource path absolute, so the file is looked up from
			// the classpath root rather than from this package.
			prop.load(HessianLauncherBoInvoker.class.getResourceAsStream("/antara.properties"));
			String url = prop.getProperty("HESSIAN_URL");
			HessianProxyFactory factory = new HessianProxyFactory();
			LookupExecutor lookupExecutor = (LookupExecutor) factory.create(LookupExecutor.class,url+"/hessianLookup");
			return new ProxyLookupExecutor(lookupExecutor);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a RemoteException or IOException has been caught and printed; callers
		// then get null instead of an exception.
		return null;
	}
}
