/*
 * Assembles the transp group of an NF-e from a NotaFiscal's transport data. The constructor
 * decides which optional subgroups exist (carrier, vehicle, trailer, volumes) and keeps the
 * NotaFiscal. toXML writes modFrete first, then each subgroup that was created, in that order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.IndicadorTipoFrete;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.TipoFrete;

import javax.validation.constraints.NotNull;

public class Transporte implements NfeXML {
	@NotNull
	private String indicadorFrete;

	private Transportador transportador;

	private GrupoVeiculo grupoVeiculo;
	private GrupoReboque grupoReboque;
	private GrupoVolumes grupoVolumes;

	private final NotaFiscal notaFiscal;

	public Transporte(NotaFiscal notaFiscalSaida) {
		notaFiscal = notaFiscalSaida;
		TipoFrete tipoFrete = notaFiscalSaida.getNotaFiscalTransporte().getTipoFrete();
		// When the TipoFrete or its indicator is null, the freight mode falls back to
		// POR_CONTA_DO_DESTINATARIO. As a result, indicadorFrete is never null after construction.
		this.indicadorFrete = (tipoFrete != null &&
				tipoFrete.getDmIndicadorTipoFrete() != null ?
				tipoFrete.getDmIndicadorTipoFrete().getValue() :
				IndicadorTipoFrete.POR_CONTA_DO_DESTINATARIO.getValue());

		if (notaFiscalSaida.getNotaFiscalTransporte().getPessoaTransportadora() != null) {
			this.transportador = new Transportador(notaFiscalSaida);
		}

		if (notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativa() != null &&
				notaFiscalSaida.getNotaFiscalTransporte().getNrPlaca() != null) {
			grupoVeiculo = new GrupoVeiculo(notaFiscalSaida);
		} else {
			grupoVeiculo = null;
		}

		// A trailer group needs a vehicle group in addition to its own UF and plate. With no
		// vehicle, grupoReboque stays null.
		if (notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativaCarreta() != null
				&& notaFiscalSaida.getNotaFiscalTransporte().getNrPlacaCarreta() != null
				&& grupoVeiculo != null) {
			grupoReboque = new GrupoReboque(notaFiscalSaida);
		} else {
			grupoReboque = null;
		}

		// Volumes require a positive quantity. A null or zero quantity leaves grupoVolumes null,
		// so no volume group is written.
		if (notaFiscalSaida.getNotaFiscalTransporte().getQtVolumes() != null
				&& notaFiscalSaida.getNotaFiscalTransporte().getQtVolumes().intValue() > 0) {
			grupoVolumes = new GrupoVolumes(notaFiscalSaida);
		}
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<transp>")
				.tag("<modFrete>${indicadorFrete}</modFrete>");
		// This tests the carrier Pessoa again rather than the field. The constructor built
		// transportador under the same condition.
		if (notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora() != null) {
			parser.tag(transportador.toXML());
		}
		if (grupoVeiculo != null) {
			parser.tag(grupoVeiculo.toXML());
		}
		if (grupoReboque != null) {
			parser.tag(grupoReboque.toXML());
		}
		if (grupoVolumes != null) {
			parser.tag(grupoVolumes.toXML());
		}
		parser.tag("</transp>");
		return parser.parse(this);
	}
}
