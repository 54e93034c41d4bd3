/*
 * Builds the II import-tax block of an NF-e item from an ImpostoImportacao: base, customs
 * expenses, tax and IOF values, in that order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ImpostoImportacao;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.Max;
import javax.validation.constraints.NotNull;

public class NfeImpostoImportacao implements NfeXML {

	/**
	 * Each value carries Bean Validation constraints, not null and at most 999, which apply only
	 * when a validator checks this object.
	 */
	protected @NotNull @Max(999) Double vBC;

	protected @NotNull @Max(999) Double vDespAdu;

	protected @NotNull @Max(999) Double vII;

	protected @NotNull @Max(999) Double vIOF;

	public NfeImpostoImportacao(ImpostoImportacao impostoImportacao) {
		this.vBC = impostoImportacao.getVlBaseCalculo();
		this.vDespAdu = impostoImportacao.getVlDespesasAduaneiras();
		this.vII = impostoImportacao.getVlImposto();
		this.vIOF = impostoImportacao.getVlIof();
	}

	@Override
	public String toXML() {
		XMLParser xml = new XMLParser();
		xml.tag("<II>");
        xml.tag("<vBC>${vBC}</vBC>", 2);
        xml.tag("<vDespAdu>${vDespAdu}</vDespAdu>", 2);
        xml.tag("<vII>${vII}</vII>", 2);
        xml.tag("<vIOF>${vIOF}</vIOF>", 2);
        xml.tag("</II>");
		return xml.parse(this);
	}

}
