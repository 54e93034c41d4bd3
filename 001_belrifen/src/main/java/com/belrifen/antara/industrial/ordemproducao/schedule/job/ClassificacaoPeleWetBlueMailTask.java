/*
 * Scheduled job that emails the wet-blue hide classification report. The parameter list declares
 * seven positional inputs for the scheduler. run turns the matching string arguments into a
 * ClassificacaoPeleWetBlueMailDTO through createDTO, then hands it to a service looked up by name
 * from XMLBusinessFactory. The index given to each parameter is the args position createDTO reads,
 * so the two must be changed together.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import com.belrifen.antara.classificacao.service.ClassificacaoPeleWetBlueMailDTO;
import com.belrifen.antara.classificacao.service.ClassificacaoPeleWetBlueReportMailService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoPeleWetBlueMailTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;

	public ClassificacaoPeleWetBlueMailTask() {
		super();
	}

    @Override
    public List<RunnableTaskParameter> getParameters() {
        // The list is built on the first call and cached, so every later call returns the same
        // list instance.
        if (parameters == null) {
        	parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("NR_DIAS_RETROATIVO"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("PRODUTOS")));
            parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("ARTIGOS")));
            parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("CLASSES")));
            parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("TIPOS_ORDENS_PRODUCAO")));
            parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("UNIDADE_MEDIDA"), true));
            parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("EMPRESA"), true));
        }
        return parameters;
    }
	@Override
	public void run(String... args) {
		// The cast throws ClassCastException if this name resolves to an object of another type.
		ClassificacaoPeleWetBlueReportMailService mail = (ClassificacaoPeleWetBlueReportMailService) XMLBusinessFactory.create("classificacaoPeleWetBlueReportMailService");
		mail.sendMail(createDTO(args));
	}

	private ClassificacaoPeleWetBlueMailDTO createDTO(String[] args) {
		ClassificacaoPeleWetBlueMailDTO filter = new ClassificacaoPeleWetBlueMailDTO();
		// Only positions 0 and 6 are parsed to numbers. A non-numeric or null value there throws
		// NumberFormatException, and fewer than seven arguments throws
		// ArrayIndexOutOfBoundsException.
		filter.setNrDiasRetroativo(Integer.valueOf(args[0]));
		filter.setCdProduto(args[1]);
		filter.setCdArtigo(args[2]);
		filter.setCdClasse(args[3]);
		filter.setCdTipoOp(args[4]);
		filter.setCdUnidadeMedidaRelatorio(args[5]);
		filter.setCdEmpresa(Integer.valueOf(args[6]));
		return filter;
	}

}
