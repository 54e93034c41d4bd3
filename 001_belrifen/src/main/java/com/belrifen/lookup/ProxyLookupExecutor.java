/*
 * Client-side LookupExecutor that packs each call into an InvokerRequest holding the definition
 * and the current GlobalSession context. The request goes through ZipHandler.deflate to the
 * wrapped remote executor, and the byte[] reply goes through ZipHandler.inflate back into an
 * InvokerResponse. A remote failure reaches the caller as a thrown exception, whether it was
 * reported inside the response or as a ServerException.
 */
package com.belrifen.lookup;

import com.belrifen.cglib.GlobalSession;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.InvokerResponse;
import com.belrifen.util.ZipHandler;

import java.io.Serializable;
import java.rmi.ServerException;

public class ProxyLookupExecutor  implements LookupExecutor{

	private LookupExecutor lookupExecutor;
	
	public ProxyLookupExecutor(LookupExecutor lookupExecutor) {
		this.lookupExecutor = lookupExecutor;
	}


	/**
	 * Executa uma consulta
	 */
	public Object execute(Object definition) throws Exception{
		try {
			InvokerRequest request = new InvokerRequest(null,null,new Object[]{definition},null, GlobalSession.createContext());
			InvokerResponse response = (InvokerResponse) ZipHandler.inflate((byte[])lookupExecutor.execute(ZipHandler.deflate(request)));
			// An exception raised on the remote side travels inside the response and is rethrown
			// here as if it had been thrown locally.
			if(response.isException()){
				throw (Exception) response.getThrowable();
			}
			return response.getResult();
		} catch (ServerException e){
			// The ServerException wraps the server-side exception, and its cause is thrown so
			// callers see the original type.
			throw (Exception) e.getCause();
		}
	}
	
	/**
	 * Inicializa um objeto 
	 */
	public Object initialize(Object definition, Serializable id) throws Exception{
		try {
			InvokerRequest request = new InvokerRequest(null,null,new Object[]{definition},null, GlobalSession.createContext());
			// Unlike the definition, the id is passed to the remote executor as a separate
			// argument, outside the deflated request.
			InvokerResponse response =  (InvokerResponse) ZipHandler.inflate((byte[])lookupExecutor.initialize(ZipHandler.deflate(request),id));
			if(response.isException()){
				throw (Exception) response.getThrowable();
			}
			return response.getResult();
		} catch (ServerException e){
			throw (Exception) e.getCause();
		}
	}
	
}
