/*
 * Builds an account plan record (identifier 0500) from a ContaContabil and renders it as one
 * delimited line. The constructor copies the account's group, type, level, code and description,
 * mapping the group type through SpedHelper.getTpGrupoContaSped. It also caps the change date at
 * the period end date passed in.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class TabelaCadastroPlanosContas implements Registro {

	private LocalDate dtAlteracao;
	private String cdNaturezaContaGrupo;
	private String cdTipoConta;			//S = Sintetica A = Analitica
	private Integer nivel;
	private String cdContaAnalitica;
	private String nmContaAnalitica;
	
	public TabelaCadastroPlanosContas(ContaContabil contaContabil, LocalDate dataFinal) {
		// The account's stamp date becomes the change date, but a stamp later than dataFinal is
		// replaced by dataFinal, so the reported date never falls after the period end. A stamp on
		// or before dataFinal is kept as is.
		LocalDate dataAlteracao = DateUtils.convertDateToLocalDate(contaContabil.getDataStamp());
		if(dataAlteracao.isAfter(dataFinal)){
			dataAlteracao = dataFinal;
		}
		this.dtAlteracao = dataAlteracao;
		this.cdNaturezaContaGrupo = SpedHelper.getTpGrupoContaSped(contaContabil.getTpGrupoConta());
		this.cdTipoConta = contaContabil.getTpAnaliticaSintetica();
		this.nivel = contaContabil.getNrNivel();
		this.cdContaAnalitica = contaContabil.getCdConta().toString();
		this.nmContaAnalitica = contaContabil.getDsConta();
		
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
		.appendColumn(SpedHelper.format(dtAlteracao))
		.appendColumn(cdNaturezaContaGrupo)
		.appendColumn(cdTipoConta)
		.appendColumn(String.valueOf(nivel))
		.appendColumn(cdContaAnalitica)
		.appendColumn(SpedHelper.stringMaxLength(nmContaAnalitica, 60));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "0500";
	}
	
	
}
