/*
 * Writes the enquadramento fragment from an EnquadramentoSiscomex: one enquadramento element per
 * item code, then the limit date, margin, process number and the five vinculado values. The
 * constructor reads the item list right away, so the wrapped object must be non-null at
 * construction, while the other values are copied later in build.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.EnquadramentoSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.EnquadramentoSiscomexItem;

import java.io.Serializable;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class EnquadramentoSiscomexXml extends AbstractXmlParserContent implements Serializable {

	private List<EnquadramentoSiscomexItem> itens;
	private EnquadramentoSiscomex enquadramento;

	String dataLimite;
	Double percentualMargem;
	String numeroProcesso;
	String rcVinculado;
	String rvVinculado;
	String reVinculado;
	String diVinculado;
	String dsiVinculado;

	public EnquadramentoSiscomexXml(EnquadramentoSiscomex enquadramento) {
		this.enquadramento = enquadramento;
		this.itens = enquadramento.getEnquadramentosItens();
	}

	@Override
	protected void build() {
		// A null limit date stays null; otherwise it becomes text in Joda-Time's short date style,
		// whose exact form depends on the JVM's default locale.
		this.dataLimite = this.enquadramento.getDataLimite() == null? null : DateTimeFormat.shortDate().print(this.enquadramento.getDataLimite());
		this.percentualMargem = this.enquadramento.getPercentualMargem();
		this.numeroProcesso = this.enquadramento.getNumeroProcesso();
		this.rcVinculado = this.enquadramento.getRcVinculado();
		this.rvVinculado = this.enquadramento.getRvVinculado();
		this.reVinculado = this.enquadramento.getReVinculado();
		this.diVinculado = this.enquadramento.getDiVinculado();
		this.dsiVinculado = this.enquadramento.getDsiVinculado();
	}

	@Override
	protected void parseXML(XMLParser parser) {

		// Each item's code is concatenated straight into the tag string instead of going through a
		// placeholder, so it is written in Java's string form of whatever getCodigoEnquadramento
		// returns.
		this.itens.forEach(item -> {
			parser.tag("<enquadramento>");
				parser.tag("<codigo-enquadramento>" + item.getCodigoEnquadramento() + "</codigo-enquadramento>");
			parser.tag("</enquadramento>");
		});

		parser.tag("<data-limite>${dataLimite}</data-limite>");

		// The margin and the vinculado values use opt, while data-limite and numero-processo use
		// tag.
		parser.opt("<percentual-margem-nao-sacada>${percentualMargem}</percentual-margem-nao-sacada>");
		parser.tag("<numero-processo>${numeroProcesso}</numero-processo>");
		parser.opt("<rc-vinculado>${rcVinculado}</rc-vinculado>");
		parser.opt("<rv-vinculado>${rvVinculado}</rv-vinculado>");
		parser.opt("<re-vinculado>${reVinculado}</re-vinculado>");
		parser.opt("<di-vinculado>${diVinculado}</di-vinculado>");
		parser.opt("<dsi-vinculado>${dsiVinculado}</dsi-vinculado>");
	}
}
