/*
 * Runnable task that reads correction-letter and event return files for one company, whose code
 * comes from the single "Empresa" parameter.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class CceReaderTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;

    @Override
    public List<RunnableTaskParameter> getParameters() {
        // Built lazily on the first call and reused afterwards. It declares one parameter at
        // position 0.
        if (parameters == null) {
            parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, "Empresa"));
        }
        return parameters;
    }

    @Override
    public void run(String... args) {
        // args[0] must be a number, because a missing or non-numeric value throws here, outside
        // readCce's catch.
        CceReader.readCce(new Integer(args[0]));
    }
}
