/*
 * Runnable task that starts MDF-e reply processing for one company code given as its first
 * argument.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MDFeReaderTask implements RunnableTask {

  private ArrayList<RunnableTaskParameter> parameters;

  @Override
  public List<RunnableTaskParameter> getParameters() {
    // Built once, on the first call, with one company parameter at index 0.
    if (parameters == null){
      parameters = new ArrayList<>();
      parameters.add(new RunnableTaskParameter(0,DefaultMessages.get("EMPRESA")));
    }
    return parameters;
  }

  @Override
  public void run(String... args) {
    // args[0] must hold an integer company code, and a non-numeric value throws
    // NumberFormatException.
    MDFeProcessor.readAndExecute(new Integer(args[0]));
  }
}
