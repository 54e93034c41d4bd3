/*
 * Loads the income-tax withholding data for a DIRF from supplier invoices. One HQL query joins
 * each invoice to its items, their indexer entries and parameter, the item's operation nature and
 * its income-tax code, and the issuing supplier. It returns one aggregated row per tax code,
 * supplier and emission date as ConsultaImpostoRendaDTO.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.dao;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConsultaImpostoRendaDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class GeracaoDIRFDAO {
	
	@Resource
	private DaoManager dao;
	
	public List<ConsultaImpostoRendaDTO> queryImpostoRendaNotaFornecedor(ConfiguracaoGeracaoDIRF configuracao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		// The aliases match the ConsultaImpostoRendaDTO property names, and the select order
		// matches its seven-argument constructor, so a new column must be kept in step with both.
		hql.append("select  ");
		hql.append(" imre.cdImpostoRenda as cdImpostoRenda ");
		hql.append(",forn.dmIdentificaPessoa as dmFisicaJuridicaFornecedor ");
		hql.append(",forn.dmCnpjCpf as nrDocumentoFornecedor ");
		hql.append(",forn.nmRazaoSocial as nmFornecedor ");
		hql.append(",nofo.dtEmissao as dtEmissao ");
		hql.append(",sum(iidx.vlItem) as vlBase ");
		hql.append(",sum(iidx.vlImpostoRenda) as vlRetencao ");
		hql.append(" from NotaFornecedor nofo ");
		
		hql.append(" inner join nofo.itensNotasFornecedores info ");
		hql.append(" inner join info.itensNotasFornecedoresIdx iidx  ");
		hql.append(" inner join iidx.parametroIndexador pain  ");
		hql.append(" inner join info.itemNaturezaOperacao inop ");
		hql.append(" inner join inop.impostoRenda imre ");
		hql.append(" inner join nofo.emitente forn ");
		
		// Only items whose own vlImpostoRenda is positive contribute to the sums.
		hql.append(" where info.vlImpostoRenda > 0 ");

		// Both bounds are inclusive, so the range runs from the first to the last day of
		// anoCalendario; a null anoCalendario or indiceEconomico throws a NullPointerException
		// while the parameters are built.
		hql.append(" and nofo.dtEmissao >= ? "); /* Inicio ano calendario */
		params.add(new LocalDate(configuracao.getAnoCalendario(), 1, 1));
		
		hql.append(" and nofo.dtEmissao <= ? "); /* Fim ano calendario */
		params.add(new LocalDate(configuracao.getAnoCalendario(), 12, 31));
		
		hql.append(" and pain.indiceEconomico.id = ? ");
		params.add(configuracao.getIndiceEconomico().getIdIndiceEconomico());
		
		// Grouping by day means one supplier can yield several rows in the same month;
		// BeneficiarioDoDeclarante sums them by month.
		hql.append(" group by imre.cdImpostoRenda, forn.dmIdentificaPessoa, forn.dmCnpjCpf, forn.nmRazaoSocial, nofo.dtEmissao ");
		hql.append(" order by imre.cdImpostoRenda, forn.dmIdentificaPessoa, forn.dmCnpjCpf, nofo.dtEmissao ");
		List<ConsultaImpostoRendaDTO> result = dao.query(ConsultaImpostoRendaDTO.class, hql.toString(), params.toArray());
		return result;
	}

}
