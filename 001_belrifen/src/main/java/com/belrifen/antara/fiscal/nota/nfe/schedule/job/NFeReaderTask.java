/*
 * Scheduled task that takes a company code and an optional maximum retry count and runs
 * NFeProcessor.readAndExecute for that company.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class NFeReaderTask implements RunnableTask {

	/**
	 * Built on first request and then reused: parameter 0 is the company and parameter 1 is the
	 * maximum number of attempts.
	 */
	private List<RunnableTaskParameter>	parameters	= null;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		if(parameters == null) {
			parameters		= new ArrayList<RunnableTaskParameter>();
			parameters.add( new RunnableTaskParameter( 0, DefaultMessages.get("EMPRESA") ));
			parameters.add( new RunnableTaskParameter( 1, DefaultMessages.get("MAX_NRO_TENTATIVAS") ));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		Integer nrMaximoTentativas	= getNrMaximoTentativas(args);
		// A missing or non-numeric first argument throws here, before any processing starts.
		NFeProcessor.readAndExecute( new Integer(args[0]), nrMaximoTentativas );
	}

	/**
	 * A missing, null or non-numeric second argument gives 1, which turns off retry counting. For
	 * example, args {"5"} throws ArrayIndexOutOfBoundsException, which is caught, so the result is
	 * 1.
	 */
	private Integer getNrMaximoTentativas(String... args) {
		try {
			Integer nrMaximoTentativas = args[1] == null ? 1 : new Integer(args[1]);
			return nrMaximoTentativas;
		} catch (Exception e) {
			return 1;
		}
	}

}
