/*
 * Creates the Fatura lots for a company's month. It checks that all arguments are non-null and
 * rejects a date earlier than the company's last generation date. It then fetches the invoice data
 * from FaturamentoService and adds one Fatura per item, stamped with the user.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class GeracaoFaturaMesService {

  protected FaturaRepository faturaRepository;

	protected FaturamentoService faturamentoService;

	public void gerarFaturasMes(Empresa empresa, LocalDate data, IndiceEconomico indiceEconomico, String usuario) {
		
	  // Each null argument throws IllegalArgumentException before any repository or service call.
	  if (empresa == null) {
		  throw new IllegalArgumentException("Parameter <empresa> must not be null");
		}
		if(data == null){
			throw new IllegalArgumentException("Parameter <data> must not be null");
		}
		if(indiceEconomico == null){
			throw new IllegalArgumentException("Parameter <indiceEconomico> must not be null");
		}
		if(usuario == null){
			throw new IllegalArgumentException("Parameter <usuario> must not be null");
		}
		
	  LocalDate dataUltimaGeracaoFatura = faturaRepository.dataUltimaGeracaoFatura(empresa);
	  // A null last date skips this check. A date equal to the last generation date passes, and
	  // only a strictly earlier date is rejected. The message shows the date in the short format.
	  if(dataUltimaGeracaoFatura != null && data.isBefore(dataUltimaGeracaoFatura)) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("JA_EXISTE_MOVIMENTO_POSTERIOR").with(data.toString(DateTimeFormat.shortDate())).end());
		}
		
	  List<DadosFaturamento> dadosFaturamentoMes = faturamentoService.listaDadosFaturamentoMes(empresa, data, indiceEconomico);
		
	  // An empty list adds nothing.
	  for(DadosFaturamento dados : dadosFaturamentoMes){
		  faturaRepository.add(new Fatura(dados, usuario));
	  }
	}


}
