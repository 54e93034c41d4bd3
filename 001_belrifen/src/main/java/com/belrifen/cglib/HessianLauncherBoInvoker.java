/*
 * Runs a business-object method on the server. Each call reads HESSIAN_URL from antara.properties
 * and builds an InvokerRequest. It sends that request, compressed by ZipHandler, to the launcher
 * bean, then inflates the reply into an InvokerResponse. Socket or stream-corruption failures
 * become a ServerConnectionException, and other failures and server-side exceptions are rethrown.
 */
package com.belrifen.cglib;

import com.caucho.hessian.client.HessianProxyFactory;
import com.belrifen.antara.exceptions.ServerConnectionException;
import com.belrifen.system.AntaraContext;
import com.belrifen.system.ILauncherBean;
import com.belrifen.system.Invoker;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.InvokerResponse;
import com.belrifen.util.ZipHandler;

import java.io.StreamCorruptedException;
import java.net.SocketException;
import java.util.Properties;

public class HessianLauncherBoInvoker implements Invoker {

	public Object invoke(String serviceName, String methodName, Object[] params, Class<?>[] paramTypes, AntaraContext context) throws Throwable {
		InvokerResponse response;
		try {
			Properties props = new Properties();
			props.load(HessianLauncherBoInvoker.class.getResourceAsStream("/antara.properties"));
			String url = props.getProperty("HESSIAN_URL");
			HessianProxyFactory factory = new HessianProxyFactory();
			ILauncherBean launcherBean = (ILauncherBean) factory.create(ILauncherBean.class, url + "/hessianInvoker");
			InvokerRequest request = new InvokerRequest(serviceName, methodName, params, paramTypes, GlobalSession.createContext());
			byte[] objBytes = (byte[]) launcherBean.launchBo(ZipHandler.deflate(request));
			response = (InvokerResponse) ZipHandler.inflate(objBytes);
		} catch (Exception e) {
			// One wrapper level is removed, so a failure wrapped by the Hessian client is tested
			// and rethrown as its own cause.
			Throwable cause = e.getCause() == null ? e : e.getCause();
			if (isAConnectionProblem(cause, 3)) {
				throw new ServerConnectionException();
			}
			throw cause;
		}
		// An exception raised on the server comes back inside the response and is thrown here to
		// the caller.
		if (response.isException()) {
			throw response.getThrowable();
		}
		return response.getResult();
	}

	/**
	 * Walks at most depth further causes, so with depth 3 the cause and three nested causes are
	 * checked. A cause that points to itself ends the walk.
	 */
	private boolean isAConnectionProblem(Throwable cause, int depth) {
		if (cause instanceof StreamCorruptedException || cause instanceof SocketException) {
			return true;
		} else if (depth > 0 && cause.getCause() != null && cause != cause.getCause()) {
			return isAConnectionProblem(cause.getCause(), depth - 1);
		} else {
			return false;
		}
	}
}
