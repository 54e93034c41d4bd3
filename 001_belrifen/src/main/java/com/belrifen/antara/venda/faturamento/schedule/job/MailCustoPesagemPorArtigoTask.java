/*
 * Runnable task that declares eight positional parameters and forwards them to
 * MailCustoPesagemService.enviaMail. It parses the numeric arguments and passes optional ones as
 * null when they are absent.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.TipoValorCustoDemonstrativoEnum;
import com.belrifen.antara.industrial.consumo.service.MailCustoPesagemService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailCustoPesagemPorArtigoTask implements RunnableTask{

	private List<RunnableTaskParameter> parameters;
	
	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once and cached. Entries 0-2 and 4 carry a true flag, and entries 4
		// and 7 are also declared with an enum class, TipoValorCustoDemonstrativoEnum and
		// SituacaoOrdemProducao.
		if (parameters == null) {
			
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO")+": "+DefaultMessages.get("EMPRESA"),true));
			parameters.add(new RunnableTaskParameter(1 , DefaultMessages.get("INDICE_ECONOMICO"),true));
			parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("USUARIO")+" Antara",true));
			parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("TIPO_ORDEM")));
			parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("TIPO_DE_CUSTO"),TipoValorCustoDemonstrativoEnum.class, true));
			parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("NR_DIAS_RETROATIVO")+"("+DefaultMessages.get("INICIAL")+")"));
			parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("NR_DIAS_RETROATIVO")+"("+DefaultMessages.get("FINAL")+")"));
			parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("SITUACAO"),SituacaoOrdemProducao.class));
			
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		
		// Indices 0-2 are parsed as integers and index 4 is copied as a string with no null check,
		// matching the entries flagged true. Indices 3, 5, 6 and 7 become null when absent. For
		// example, "30" in args[5] with null in args[6] reaches the service as 30 and null.
		MailCustoPesagemService.enviaMail(new Integer(args[0]), new Integer(args[1]), new Integer(args[2]), (args[3] != null ? new String(args[3]) : null), new String(args[4]), (args[5] != null ? new Integer(args[5]) : null), (args[6] != null ? new Integer(args[6]) : null), (args[7] != null ? new String(args[7]) : null));

	}

}
