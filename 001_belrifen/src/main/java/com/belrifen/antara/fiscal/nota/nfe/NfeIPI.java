/*
 * Builds the IPI block of an NF-e item: a cEnq code, then the XML fragment of the tax type that
 * TipoTributacaoIpiFactory picks for the given Ipi.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.Ipi;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import javax.validation.constraints.Max;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class NfeIPI implements NfeXML {

	/**
	 * Bean Validation constraints, not null and at most 999, which apply only when a validator
	 * checks this object.
	 */
	protected @NotNull @Max(999) Integer cEnq;
	
	@NotEmpty
	private TipoTributacaoIpi tipoTributacaoIpi;
	

	public NfeIPI(Ipi ipi) {
		this.tipoTributacaoIpi = TipoTributacaoIpiFactory.create(ipi);
		Produto produto = ipi.getItemNotaFiscal().getProduto();
		ItemNatureza itemNatureza = ipi.getItemNotaFiscal().getItemNatureza();
		// The item nature's code takes priority over the product's.
		this.cEnq = getNrEnq(itemNatureza.getNrCEnq(), produto.getNrCEnqProd());
	}
	
	/**
	 * Returns the first non-null argument, or 999 when all are null or none are given; (null, 301)
	 * gives 301, (null, null) gives 999.
	 */
	protected Integer getNrEnq(Integer... nrsCEnq) {
		for (Integer nrCEnq : nrsCEnq) {
			if (nrCEnq != null)
				return nrCEnq;
		}
		return 999;
	}

	@Override
	public String toXML() {
		XMLParser xml = new XMLParser();
		xml.tag("<IPI>");
        xml.tag("<cEnq>${cEnq}</cEnq>");
		// The tax-type fragment sits after cEnq and before the closing IPI tag.
		xml.tag(tipoTributacaoIpi.toXml());
		xml.tag("</IPI>");
		return xml.parse(this);
	}

}
