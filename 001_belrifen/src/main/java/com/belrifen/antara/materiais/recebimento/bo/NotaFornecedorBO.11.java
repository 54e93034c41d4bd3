package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class NotaFornecedorBO extends BOTemplate {
	/**
	 * The conversion service is injected by the container and is used only when index rows are
	 * created.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@SuppressWarnings("unchecked")
	public List<CompraVendaItem> consultaCompras(final int dsVinculo, final LocalDate dtInicial, final LocalDate dtFinal,
			final Empresa empresa, final IndiceEconomico indec)
			throws AntaraException {
		Map<String, CompraVendaItem> mapPorPeriodo = new HashMap<>();
		List<Object> parameters = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select sum(infi.vlItem) ");
		hql.append(",nofo.dtEmissao ");
		hql.append("from ItemNotaFornecedorIdx as infi ");
		hql.append("inner join infi.itemNotaFornecedor as info  ");
		hql.append("inner join info.notaFornecedor as nofo  ");
		hql.append("where 1 = 1 ");
		// Only the index rows in the requested economic index are summed, so values already
		// converted to that currency are aggregated and no rate conversion happens here.
		hql.append("and infi.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(indec.getIdIndiceEconomico());

		// Each date bound and the company filter are optional; the parameters are added in the
		// same order as their placeholders, so the two must be kept in step.
		if (dtInicial != null) {
			hql.append(" and nofo.dtEmissao >= ? ");
			parameters.add(dtInicial);
		}
		if (dtFinal != null) {
			hql.append(" and nofo.dtEmissao <= ? ");
			parameters.add(dtFinal);
		}
		if (empresa != null) {
			hql.append(" and nofo.empresa.cdEmpresa = ? ");
			parameters.add(empresa.getCdEmpresa());
		}

		hql.append("group by nofo.dtEmissao ");
		hql.append("order by nofo.dtEmissao ");

		// Each row is [sum of item values, emission date]; the query returns one row per distinct
		// emission date, already summed in the index currency.
		List<Object[]> initialSet = dao.query(hql.toString(), parameters.toArray());
		List<CompraVendaItem> listRetorno = null;
		// With no rows, the method returns null rather than an empty list.
		if (CollectionsUtil.isNotEmpty(initialSet)) {
			listRetorno = new ArrayList<>();
			for (Object[] object : initialSet) {
				LocalDate data = (LocalDate) object[1];
				Integer valor =  null;
				// The dsVinculo value picks the grouping period: 2 groups by year, 3 by month of
				// year, 4 by day of month.
				if(dsVinculo == 2){
					valor = data.getYear();
				}else if(dsVinculo == 3){
					valor = data.getMonthOfYear();
				}else if (dsVinculo == 4) {
					valor = data.getDayOfMonth();
				}
				
				// The key is the period number as text, so with month grouping, emissions on
				// 2023-03-10 and 2024-03-02 both land under "3" and their sums are added together;
				// year is not part of the key.
				String groupMode = valor.toString();
				if (!mapPorPeriodo.containsKey(groupMode)) {
					mapPorPeriodo.put(groupMode, new CompraVendaItem());
					if(dsVinculo == 2){
						mapPorPeriodo.get(groupMode).setAno(valor);
					}else if(dsVinculo == 3){
						mapPorPeriodo.get(groupMode).setMes(valor);
					}else if (dsVinculo == 4) {
						mapPorPeriodo.get(groupMode).setDia(valor);
					}
				}

				// The per-date sum is added into the period bucket, so a bucket accumulates every
				// emission date that maps to the same period number.
				mapPorPeriodo.get(groupMode).addCompraVenda((Double) object[0]);
			}

			listRetorno = new ArrayList<>(mapPorPeriodo.values());
			Collections.sort(listRetorno, new Comparator<CompraVendaItem>() {

				@Override
				public int compare(CompraVendaItem o1, CompraVendaItem o2) {
					// Each item carries only the field set for its grouping mode, so the first
					// non-null of year, month or day is the sort key; all items in one list share
					// the same mode.
					Integer nrValor1 = o1.getAno() != null ? o1.getAno() :( o1.getMes() != null ? o1.getMes() : o1.getDia() );
					Integer nrValor2 = o2.getAno() != null ? o2.getAno() :( o2.getMes() != null ? o2.getMes() : o2.getDia() );
					return nrValor1.compareTo(nrValor2);
				}
			});

		}

		return listRetorno;
	}

	/**
	 * Builds a comma-separated list of item ids with no trailing comma, for example "12,15,20"; an
	 * empty list gives "".
	 */
	public String getIdsItemNota(final List<ItemNotaFornecedor> itensNotasFornecedores) {
		StringBuffer idsRetorno = new StringBuffer();	
		
		Iterator<ItemNotaFornecedor> iterator = itensNotasFornecedores.iterator();
		while (iterator.hasNext()) {
			ItemNotaFornecedor itemNotaFornecedor = iterator.next();		
			idsRetorno.append(itemNotaFornecedor.getIdItemNotaFornecedor());
			if(iterator.hasNext()){
				idsRetorno.append(",");
			}
		}		
		return idsRetorno.toString();
	}

	public List<NotaFornecedorQueryView> pesquisaNotaFornecedor(final PesquisaNotaFiscalItem pesquisaNotaForn,
			final Empresa empresaLogada, final IndiceEconomico indiceEconomico) throws AntaraException {

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,emit.nmFantasia as nmEmitente ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,idxs.vlNota as vlNota ");

		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join nofo.emitente as emit ");
		// Joining through the index rows and filtering on the index id returns one row per note,
		// with vlNota in the requested currency.
		hql.append("inner join nofo.notasFornecedoresIdx as idxs ");
		hql.append("inner join idxs.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		// Left joins keep notes without an entry note or a species; filters on nofe or espe below
		// then drop those notes only when such a filter is present.
		hql.append("left join nofo.notaFiscalEntrada nofe ");
		hql.append("left  join nofo.especieNotaFiscal as espe ");

		// This join must be added before the where clause because the divergence filter appended
		// further down refers to the dinf alias.
		if (pesquisaNotaForn.getDmPesquisaComDivergencias()) {
			hql.append("inner join nofo.divergenciasNotasFornecedores dinf ");
		}

		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		if (pesquisaNotaForn.getDtEmissaoInicial() != null) {
			// The initial date alone switches on a between clause, and the final date is bound as
			// given.
			hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", pesquisaNotaForn.getDtEmissaoInicial());
			parameters.put("dtFinal", pesquisaNotaForn.getDtEmissaoFinal());
		}

		if (pesquisaNotaForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrNotaFiscal())) {
			hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ");
			parameters.put("nrNotaFiscal", pesquisaNotaForn.getNrNotaFiscal());
		}

		if (pesquisaNotaForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrSerieNotaFiscal())) {
			hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
			parameters.put("nrSerieFornecedor", pesquisaNotaForn.getNrSerieNotaFiscal());
		}

		if (pesquisaNotaForn.getDmNotaLiberada() != null && !"".equals(pesquisaNotaForn.getDmNotaLiberada())) {
			hql.append(" and nofo.dmNotaLiberada = :dmNotaLiberada ");
			parameters.put("dmNotaLiberada", pesquisaNotaForn.getDmNotaLiberada());
		}

		if (pesquisaNotaForn.getDmSituacaoFornecedor() != null
				&& !"".equals(pesquisaNotaForn.getDmSituacaoFornecedor())) {
			hql.append(" and nofo.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", pesquisaNotaForn.getDmSituacaoFornecedor());
		}

		if (pesquisaNotaForn.getEmpresa() != null && !"".equals(pesquisaNotaForn.getEmpresa())) {
			hql.append(" and nofo.empresa.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", pesquisaNotaForn.getEmpresa().getCdEmpresa());
		}

		if (pesquisaNotaForn.getPessoaFornecedor() != null
				&& pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null) {
			hql.append(" and emit.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", pesquisaNotaForn.getPessoaFornecedor().getCdPessoa());
		}

		if (pesquisaNotaForn.getDmRateio() != null && !"".equals(pesquisaNotaForn.getDmRateio())) {
			hql.append(" and tino.dmRateio = :dmRateio ");
			parameters.put("dmRateio", pesquisaNotaForn.getDmRateio());
		}

		if (StringUtils.isNotEmpty(pesquisaNotaForn.getDmImprime())) {
			hql.append(" and tino.dmImprime = :dmImprime ");
			parameters.put("dmImprime", pesquisaNotaForn.getDmImprime());
		}

		if (CollectionsUtil.isNotEmpty(pesquisaNotaForn.getSituacoesNFe())) {
			HQLRangeParser parser = new HQLRangeParser();
			List<String> situacoesValues = pesquisaNotaForn.getSituacoesNFe().stream().map(SituacaoNFe::getValue)
					.collect(Collectors.toList());
			// The NFe situations are matched by their stored value strings, not by the enum
			// constants.
			parser.parse("nofe.situacaoNFe", situacoesValues, false);
			hql.append(" and ").append(parser.hql());
		}

		if (CollectionsUtil.isNotEmpty(pesquisaNotaForn.getModelosDocumentos())) {
			// The list of document models is handed to the helper, which appends the clause on
			// espe.modeloDocumento and adds its parameters to the same map.
			HQLUtil.hugeInHQL(pesquisaNotaForn.getModelosDocumentos(), "espe.modeloDocumento", hql, parameters);
		}

		if (pesquisaNotaForn.getDmPesquisaComDivergencias()) {
			// This join plus the min-id subquery keeps one row per note even when it has several
			// divergences, so each note appears once instead of once per divergence.
			hql.append(" and dinf.idDivergenciaNotaFornecedor = (select min(dinf1.idDivergenciaNotaFornecedor) ");
			hql.append("                        from DivergenciaNotaFornecedor as dinf1 ");
			hql.append("                        inner join dinf1.notaFornecedor as nofo1 ");
			hql.append("                        where nofo1.idNotaFornecedor = nofo.idNotaFornecedor) ");
		}

		// The newest receipts come first; notes received on the same date are ordered by the
		// supplier note number.
		hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor ");

		return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
	}

	/**
	 * For each note, one index row is created per currency returned by the conversion, and these
	 * rows are appended to the note's index collection.
	 */
	private void criaNotaFornecedorIdx(final List<NotaFornecedor> notasSemIdx, final Empresa empresaLogada,
			final IndiceEconomico indiceEconomico) {
		// The list is replaced on every note by the result of the conversion call, so no values
		// carry over from a previous note.
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
		for (NotaFornecedor notaFornecedor : notasSemIdx) {

			List<NotaFornecedorIdx> idxs = new ArrayList<>();
			try {
				// Buscando os valores em todos os indices para aquela data e tornando a excecao uma RuntimeException
				valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEconomico,
						notaFornecedor.getVlNota(), notaFornecedor.getDtEmissao());
			} catch (AntaraException e) {
				// The checked exception is rethrown unchecked, so one note whose total cannot be
				// converted stops processing of the rest of the list.
				throw new BusinessRuntimeException(e.getMessage(), e);
			}

			for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
				NotaFornecedorIdx idx = new NotaFornecedorIdx();
				idx.setNotaFornecedor(notaFornecedor);
				idx.setUsuarioStamp(notaFornecedor.getUsuarioStamp());

				// The converted note total and the rate used come straight from the conversion
				// result; the other amounts are converted one field at a time below.
				idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				idx.setVlNota(valorIndiceConvertido.getValor());

				// Convertendo todos campos da classe que tenham relacao com a
				// classe principal
				try {
					// Each amount is converted from the source index to the target index of this
					// row, using the note's emission date so every field uses the same date's
					// rate.
					idx.setVlAdiantamento(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlAdiantamento()));
					idx.setVlBaseContribuicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseContribuicao()));
					idx.setVlBaseIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlBaseIcms()));
					idx.setVlBaseIcmsSubstituicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseIcmsSubstituicao()));
					idx.setVlBaseImpostoRenda(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseImpostoRenda()));
					idx.setVlBaseIssqn(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlBaseIssqn()));
					idx.setVlContribuicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlContribuicao()));
					idx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlDescontoAcrescimo()));
					idx.setVlDiferencaAliqIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlDiferencaAliquotaIcms()));
					idx.setVlFrete(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlFrete()));
					idx.setVlIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIcms()));
					idx.setVlIcmsSubstituicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlIcmsSubstituicao()));
					idx.setVlImpostoRenda(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlImpostoRenda()));
					idx.setVlInss(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlInss()));
					idx.setVlIpi(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIpi()));
					idx.setVlIssqn(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIssqn()));
					idx.setVlMercadorias(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlMercadorias()));
					idx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlOutrasDespesas()));
					idx.setVlPrevidenciaRural(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlPrevidenciaRural()));
					idx.setVlSeguro(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlSeguro()));
					idx.setVlSestSenat(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlSestSenat()));
					idx.setVlIvaRetenido(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlIvaRetenido()));
					idx.setVlCedular(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlCedular()));
					idx.setVlIsr(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIsr()));
				} catch (AntaraException e) {
					// A failure in any field conversion is printed and the index row is still
					// added, keeping the fields that were set before the failure.
					e.printStackTrace();
				}

				idxs.add(idx);
			}
			// The collection is created when it is null, so the new rows can be added to a note
			// that has none yet.
			if (notaFornecedor.getNotasFornecedoresIdx() == null) {
				notaFornecedor.setNotasFornecedoresIdx(new ArrayList<>());
			}
			// Rows are appended, not replaced, so any index rows the note already holds are kept
			// alongside the new ones.
			notaFornecedor.getNotasFornecedoresIdx().addAll(idxs);
		}
	}

}
