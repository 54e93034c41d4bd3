/*
 * Builds two read-only reports over production orders: an efficiency report for closed orders and
 * a standard-minute report for orders found by a separate DAO query. Both take the same filter
 * fields, turn each order into a row DTO and add it to the report object. Standard time follows
 * the chain thickness item, thickness, cor, tonalidade, operational items. Items whose formula
 * type is "F" add the execution time of each composition. Other items add the DAO's average time
 * for the operation times the order's managerial quantity. Current time and pending time come from
 * the DAO and the order's operations.
 */
package com.belrifen.antara.industrial.eficiencia.bo;

import com.belrifen.antara.industrial.eficiencia.dao.EficienciaDAO;
import com.belrifen.antara.industrial.eficiencia.dto.EficienciaDTO;
import com.belrifen.antara.industrial.eficiencia.dto.MinutoPadraoDTO;
import com.belrifen.antara.industrial.eficiencia.report.RelatorioEficiencia;
import com.belrifen.antara.industrial.eficiencia.report.RelatorioFilter;
import com.belrifen.antara.industrial.eficiencia.report.RelatorioMinutoPadrao;
import com.belrifen.antara.industrial.eficiencia.util.EficienciaHelper;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("EficienciaBO")
public class EficienciaBO {

	@Resource
	private EficienciaDAO eficienciaDAO;

	@AntaraTransactional(readOnly = true)
	public RelatorioEficiencia report(RelatorioFilter filter) {
		RelatorioEficiencia relatorioEficiencia = new RelatorioEficiencia(filter);
		// Only orders this query returns are reported; the filter values are passed as they stand.
		List<OrdemProducao> ordensProducoesEncerradas = eficienciaDAO.findOrdensProducoesEncerradas(filter.getArtigo(),
				filter.getGrupoArtigo(), filter.getTipoOrdemProducao(), filter.getCliente(), filter.getDataInicial(),
				filter.getDataFinal(), filter.getEmpresa());
		for (OrdemProducao ordemProducao : ordensProducoesEncerradas) {
			// The closure date is passed separately so that createEficienciaDTO can format it.
			relatorioEficiencia.add(ordemProducao,
					createEficienciaDTO(ordemProducao, ordemProducao.getDtEncerramento()));
		}
		return relatorioEficiencia;
	}
	
	@AntaraTransactional(readOnly = true)
	public RelatorioMinutoPadrao reportMinutoPadrao(RelatorioFilter filter) {
		RelatorioMinutoPadrao relatorioMinutoPadrao = new RelatorioMinutoPadrao(filter);
		// This query differs from the one in report, so the standard-minute report can cover
		// orders that are not closed.
		List<OrdemProducao> ordensProducoes = eficienciaDAO.findOrdensProducoesMinutoPadrao(filter.getArtigo(),
				filter.getGrupoArtigo(), filter.getTipoOrdemProducao(), filter.getCliente(), filter.getDataInicial(),
				filter.getDataFinal(), filter.getEmpresa());
		
		for (OrdemProducao ordemProducao : ordensProducoes) {
			relatorioMinutoPadrao.add(ordemProducao,createMinutoPadraoDTO(ordemProducao));
		}
		return relatorioMinutoPadrao;
	}

	private EficienciaDTO createEficienciaDTO(OrdemProducao ordemProducao, LocalDate dataEncerramento) {
		EficienciaDTO eficiencia = new EficienciaDTO();
		// This uses the Joda pattern dd/MM/yyyy. A null closure date throws NullPointerException
		// here.
		eficiencia.setDataEncerramento(dataEncerramento.toString("dd/MM/yyyy"));
		if (ordemProducao.getArtigo().getDetalheCaracteristicaPai() != null) {
			eficiencia.setGrupoArtigo(
					ordemProducao.getArtigo().getDetalheCaracteristicaPai().getNmDetalheCaracteristica());
		} else {
			// A single space fills the group column when the article has no parent. The
			// standard-minute row has no such else, so its group stays unset.
			eficiencia.setGrupoArtigo(" ");
		}
		eficiencia.setNomeArtigo(ordemProducao.getArtigo().getNmDetalheCaracteristica());
		eficiencia.setNumeroArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		eficiencia.setOrdemProducao(EficienciaHelper.buildTextOrdemProducao(ordemProducao));
		eficiencia.setQuantidadeAtual(BigDecimal.valueOf(ordemProducao.getQtExpedicao().doubleValue()));
		eficiencia.setQuantidadeAtualGerencial(BigDecimal.valueOf(ordemProducao.getQtExpedicaoGer().doubleValue()));
		eficiencia.setTempoAtual(calculateTempoAtual(ordemProducao));
		eficiencia.setTempoPadrao(calculateTempoPadrao(ordemProducao));
		return eficiencia;
	}
	
	
	private MinutoPadraoDTO createMinutoPadraoDTO(OrdemProducao ordemProducao) {
		MinutoPadraoDTO minutoPadrao = new MinutoPadraoDTO();
		// The shipment date is shown as the delivery date. It must be non-null.
		minutoPadrao.setDataEntrega(ordemProducao.getDtEmbarque().toString("dd/MM/yyyy"));
		if (ordemProducao.getArtigo().getDetalheCaracteristicaPai() != null) {
			minutoPadrao.setGrupoArtigo(
					ordemProducao.getArtigo().getDetalheCaracteristicaPai().getNmDetalheCaracteristica());
		}
		minutoPadrao.setNumeroArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		minutoPadrao.setOrdemProducao(EficienciaHelper.buildTextOrdemProducao(ordemProducao));
		minutoPadrao.setQuantidadeAtual(BigDecimal.valueOf(ordemProducao.getQtPrincipal().doubleValue()));
		minutoPadrao.setQuantidadeAtualGerencial(BigDecimal.valueOf(ordemProducao.getQtGerencial().doubleValue()));
		// This uses the early-return variant, which gives the same total as calculateTempoPadrao.
		minutoPadrao.setTempoPadrao(calculateTempoPadrao2(ordemProducao));
		minutoPadrao.setTempoPendente(calculateTempoPendente(ordemProducao));
		
		minutoPadrao.setDescricaoArtigo(ordemProducao.getArtigo().getNmDetalheCaracteristica());
		
		return minutoPadrao;
	}

	/**
	 * Adds the standard time of every operation that has no realized date. For example, done 30,
	 * pending 20 and 15 gives 35. An order with no operations gives zero. Unlike the
	 * BigDecimal.valueOf calls elsewhere, the constructor keeps the double's exact binary value.
	 */
	private BigDecimal calculateTempoPendente(OrdemProducao ordemProducao) {
		BigDecimal tempoPendente = BigDecimal.ZERO;
		List<OpOperacional> opOperacional = ordemProducao.getOperacionais();
		for(OpOperacional operacional : opOperacional) {
			if(operacional.getDtRealizado() == null) {
				tempoPendente= tempoPendente.add(new BigDecimal(operacional.getQtTempoPadrao().doubleValue()));
			}
		}
		
		return tempoPendente;
	}

	/**
	 * For example, an "F" item with compositions of 12 and 8 adds 20. Another item with an average
	 * of 0.5 and a managerial quantity of 100 adds 50, for a total of 70.
	 */
	private BigDecimal calculateTempoPadrao(OrdemProducao ordemProducao) {
		String FULAO = "F";
		BigDecimal tempoAtual = BigDecimal.ZERO;
		List<FtOperacionalItem> itens = new ArrayList<FtOperacionalItem>();
		// Without a thickness item or its thickness the standard time is zero; a null cor or
		// tonalidade further down the chain is not guarded here.
		if (ordemProducao.getFtEspessuraItem() != null
				&& ordemProducao.getFtEspessuraItem().getFtEspessura() != null) {
			itens = ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()
					.getFtOperacionaisItens();
			for (FtOperacionalItem ftOperacionalItem : itens) {
				// The constant is the receiver of equals only in effect. A null formula type still
				// throws, because equals is called on the formula value.
				if (ftOperacionalItem.getOperacao().getTipoOperacao().getDmTipoFormula().equals(FULAO)) {
					for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) {
						tempoAtual = tempoAtual
								.add(BigDecimal.valueOf(ftComposicao.getComposicao().tempoExecucao()));
					}
				} else {
					// This makes one DAO query for each item that is not "F". Its cost grows with
					// the number of operational items.
					tempoAtual = tempoAtual
							.add(eficienciaDAO.mediaTempo(ftOperacionalItem.getOperacao()).multiply(BigDecimal.valueOf(ordemProducao.getQtGerencial().doubleValue())));
				}
			}
		}
		return tempoAtual;

	}

	/**
	 * This repeats calculateTempoPadrao with an early return instead of a wrapping if. Changes to
	 * the formula must be made in both methods.
	 */
	private BigDecimal calculateTempoPadrao2(OrdemProducao ordemProducao) {
		String FULAO = "F";
		BigDecimal tempoAtual = BigDecimal.ZERO;
		// Like calculateTempoPadrao, this returns zero when the thickness item or its thickness is
		// missing, before walking the rest of the chain.
		if (ordemProducao.getFtEspessuraItem() == null
				|| ordemProducao.getFtEspessuraItem().getFtEspessura() == null) {
			return tempoAtual;
		}
		List<FtOperacionalItem> itens = ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor()
				.getFtTonalidade().getFtOperacionaisItens();
		for (FtOperacionalItem ftOperacionalItem : itens) {
			if (ftOperacionalItem.getOperacao()
					.getTipoOperacao().getDmTipoFormula().equals(FULAO)) {
				for (FtComposicao ftComposicao : ftOperacionalItem
						.getFtComposicoes()) {
					tempoAtual = tempoAtual
							.add(BigDecimal.valueOf(ftComposicao.getComposicao().tempoExecucao()));
				}
			} else {
				tempoAtual = tempoAtual.add(eficienciaDAO.mediaTempo(ftOperacionalItem.getOperacao())
						.multiply(BigDecimal.valueOf(ordemProducao.getQtGerencial().doubleValue())));
			}
		}

		return tempoAtual;

	}

	/**
	 * This delegates to the DAO, which measures the order's actual elapsed time.
	 */
	private BigDecimal calculateTempoAtual(OrdemProducao ordemProducao) {
		return eficienciaDAO.tempoAtual(ordemProducao);
	}

}
