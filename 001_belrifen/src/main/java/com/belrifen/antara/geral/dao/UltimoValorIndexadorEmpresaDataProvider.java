/*
 * Supplies currency buy and sell rates for a company indexer update. getDadosMoeda walks backwards
 * day by day from the requested date and calls getValoresIndicesEconomicos for each day. It
 * returns the first day that yields any rows. When every attempt comes back empty, it throws
 * InformacaoMoedaNotFoundException.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.ProxyData;
import com.belrifen.antara.geral.schedule.job.AtualizadorIndexadorEmpresaDataProvider;
import com.belrifen.antara.geral.schedule.job.dto.InformacaoMoedaDto;
import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;
import com.belrifen.antara.geral.schedule.job.exceptions.InformacaoMoedaNotFoundException;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class UltimoValorIndexadorEmpresaDataProvider implements AtualizadorIndexadorEmpresaDataProvider
{
	@Resource
	protected DaoManager dao;


	@Override
	public List<InformacaoMoedaDto> getDadosMoeda(ParametrosAtualizadorIndexadorEmpresaDto params, ProxyData proxyData)
			throws InformacaoMoedaNotFoundException
	{
		LocalDate dtBuscaCotacao = params.getDtBuscaCotacao();

		// With a search date of the 10th and three attempts, the 9th, 8th and 7th are queried in
		// turn. Zero or negative attempts skip the loop and throw straight away.
		for(int i = 0; i < params.getQtTentativasProcessamento(); i++)
		{
			// Recua um dia por tentativa, começando pelo dia anterior à data de busca.
			dtBuscaCotacao = dtBuscaCotacao.minusDays(1);

			List<InformacaoMoedaDto> result = getValoresIndicesEconomicos(dtBuscaCotacao);

			// An empty list counts as no quotation for that day and moves the search one more day
			// back.
			if(result.size() > 0)
			{
				return result;
			}
		}

		throw new InformacaoMoedaNotFoundException();
	}



	public List<InformacaoMoedaDto> getValoresIndicesEconomicos(LocalDate dtValorIndEconomico)
	{
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select  ");
		hql.append("  moed.cdMoedaISO4217 as codigo ");
		// A row whose index has no exchange type yields 1.00, and a buy-type row yields its value.
		// Any other row yields null, which min ignores. Each currency therefore gets its lowest
		// buy value, or 1.00 when that is lower.
		hql.append(" ,min(case when inec.dmTipoTaxaDeCambio is null then 1.00 when inec.dmTipoTaxaDeCambio = 'C' then vaie.vlIndEconomico end) as vlTaxaCompra  ");
		// The same rule applies for sell-type rows ('V'), so one grouped row carries both rates
		// for the currency.
		hql.append(" ,min(case when inec.dmTipoTaxaDeCambio is null then 1.00 when inec.dmTipoTaxaDeCambio = 'V' then vaie.vlIndEconomico end) as vlTaxaVenda  ");
		hql.append(" from ValorIndiceEconomico vaie ");
		hql.append(" inner join vaie.indiceEconomico inec ");
		hql.append(" inner join inec.moeda moed ");
		hql.append(" where vaie.dtValorIndEconomico = :dtValorIndEconomico ", dtValorIndEconomico);
		hql.append(" group by moed.cdMoedaISO4217 ");

		List<InformacaoMoedaDto> result = dao.namedQuery(
				InformacaoMoedaDto.class,
				hql.toString(),
				hql.toNamedParameters());

		return result;
	}
}
