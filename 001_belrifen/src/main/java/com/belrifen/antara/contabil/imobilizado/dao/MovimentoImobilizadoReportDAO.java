/*
 * Runs two HQL report queries over fixed asset movements, both with positional '?' parameters. One
 * lists individual movements in a date range, and the other sums movement values per item for a
 * chosen balance period. Both share the same join chain and the same filters: economic index on
 * both the movement and the item index rows, depreciation method, optional item, group and
 * supplier, and open or closed status. They return rows that the DaoManager turns into view
 * objects through the column aliases. Each parameter list must be filled in exactly the order its
 * '?' marks appear in the text.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.report.MovimentoImobilizadoReportFilter;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerrado;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoImobilizadoReportDAO {

    //region Members

	@Resource
	private DaoManager dao;

    //endregion Members

	//region Methods

	public List<MovimentoImobilizadoReportView> getMovimentosImobilizados(MovimentoImobilizadoReportFilter filter) throws AntaraException {
		// Positional list: each add has to follow the append that introduces its '?', or values
		// bind to the wrong conditions.
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// The aliases are the names the view class is filled from, so renaming an alias requires a
		// matching property in MovimentoImobilizadoReportView.
		hql.append("select      itim.idItemImobilizado as idItemImobilizado ");
        hql.append("           ,moim.dtMovimento       as dtMovimento       ");
        hql.append("           ,moim.dmTipoMovimento   as dmTipoMovimento   ");
        hql.append("           ,moimidx.vlMovimento    as vlMovimento       ");
        hql.append("  from      MovimentoImobilizado                 as moim    ");
        hql.append(" inner join moim.itemImobilizado                 as itim    ");
        hql.append(" inner join itim.grupoImobilizado                as grim    ");
        // The supplier join is inner, so items without a supplier never appear, even when no
        // supplier filter is given.
        hql.append(" inner join itim.pessoaFornecedorItemImobilizado as pess    ");
        hql.append(" inner join moim.movimentosImobilizadosIdx       as moimidx ");
        hql.append(" inner join itim.itensImobilizadosIdx            as itimidx ");
        hql.append(" inner join moimidx.parametroIndexador           as pain    ");
        hql.append(" inner join pain.indiceEconomico                 as inec    ");
        hql.append(" inner join itimidx.parametroIndexador           as pain2   ");
        hql.append(" inner join pain2.indiceEconomico                as inec2   ");

		// The same index id is bound twice: once for the movement's indexed value (inec) and once
		// for the item's indexed row (inec2), so both come from the same economic index.
		hql.append(" where      inec.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("   and      inec2.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// between is inclusive on both ends, so movements dated exactly on dtInicial or dtFinal
		// are listed.
		hql.append("   and      moim.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		/*
    	 * Método de Depreciação.
    	 */
    	hql.append(" and moim.dmMetodoDepreciacaoImobilizado = ? ");
    	params.add(filter.getMetodoDepreciacaoImobilizado());


		//Verifica se o campo item imobilizado está preenchido
		if (filter.getItemImobilizado() != null){
	        // The fragment has no leading space; it relies on the previous append ending with one.
	        hql.append("and itim.idItemImobilizado = ? ");
	        params.add(filter.getItemImobilizado().getIdItemImobilizado());
		}

		//Verifica se o campo grupo imobilizado está preenchido
		if (filter.getGrupoImobilizado() != null) {
			hql.append("and grim.idGrupoImobilizado = ? ");
			params.add(filter.getGrupoImobilizado().getIdGrupoImobilizado());
		}

		//Verifica se o campo fornecedor está preenchido
		if (filter.getFornecedor() != null){
			hql.append("and pess.cdPessoa = ? ");
			params.add(filter.getFornecedor().getCdPessoa());
		}

		/*
		 * Verifica se o Método de Depreciação é Societário ou Fiscal para validar os campos
		 * "Aberto" e "Encerrado".
		 */
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(filter.getMetodoDepreciacaoImobilizado()) ) {
			// Corporate depreciation tests vlResidual and dtBaixa, and every other method tests
			// the fiscal pair. ENCERRADO requires a zero residual plus a disposal date, ABERTO
			// requires a nonzero residual and no date, and null adds nothing. An item with a zero
			// residual but no disposal date matches neither option.
			if (filter.getAbertoEncerrado() == AbertoEncerrado.ENCERRADO)
				hql.append("and (itimidx.vlResidual = 0 and itim.dtBaixa is not null) ");
			else if (filter.getAbertoEncerrado() == AbertoEncerrado.ABERTO)
				hql.append("and (itimidx.vlResidual != 0 and itim.dtBaixa is null) ");
		}
		else {
		    //Verifica se os itens estão abertos ou encerrados.
			//Com base nesse filtro recupera os itens fiscais baixados ou não baixados.
	        if (filter.getAbertoEncerrado() == AbertoEncerrado.ENCERRADO)
	            hql.append("and (itimidx.vlResidualFiscal = 0 and itim.dtBaixaFiscal is not null) ");
	        else if (filter.getAbertoEncerrado() == AbertoEncerrado.ABERTO)
	             hql.append("and (itimidx.vlResidualFiscal != 0 and itim.dtBaixaFiscal is null) ");
	    }

		// Sorting by item first keeps all of an item's movements together, with acquisitions,
		// depreciations and write-offs in type order and then by date.
		hql.append(" order by itim.idItemImobilizado asc, moim.dmTipoMovimento asc, moim.dtMovimento asc ");

		// params.toArray() passes the values in insertion order, matching the '?' sequence.
		return dao.query(MovimentoImobilizadoReportView.class, hql.toString(), params.toArray());
	}


	/**
	 * Returns one row per item, carrying its acquisition value and the sum of the selected
	 * movements. periodoSaldoMovimentos chooses the movement type and date window.
	 */
	public List<ItemImobilizadoReportView> getSaldoItens(MovimentoImobilizadoReportFilter filter, String periodoSaldoMovimentos) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append(" select itim.idItemImobilizado as idItemImobilizado "); 
		hql.append("\t,itim.nrPatrimonio as nrPatrimonio ");
		hql.append("\t,itim.nmItemImobilizado as nmItemImobilizado ");
		hql.append("\t,itimidx.vlAquisicao as vlAquisicao ");
		// The only aggregate; every other selected column must also appear in the group by at the
		// end.
		hql.append("\t,sum(moimidx.vlMovimento) as sumVlMovimentos ");
		hql.append(" from\tMovimentoImobilizado as moim ");
		hql.append("\tinner join moim.itemImobilizado as itim ");
		hql.append("\tinner join itim.grupoImobilizado as grim ");
		hql.append("\tinner join itim.pessoaFornecedorItemImobilizado as pess ");
		hql.append("\tinner join moim.movimentosImobilizadosIdx as moimidx ");
		hql.append("\tinner join itim.itensImobilizadosIdx as itimidx ");
		hql.append("\tinner join moimidx.parametroIndexador as pain ");
		hql.append("\tinner join pain.indiceEconomico as inec ");
		hql.append("\tinner join itimidx.parametroIndexador as pain2 ");
        hql.append("\tinner join pain2.indiceEconomico as inec2 ");
        
        hql.append(" where inec.idIndiceEconomico = ? "); 
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("\tand inec2.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

        /*
    	 * Método de Depreciação.
    	 */
    	hql.append(" and moim.dmMetodoDepreciacaoImobilizado = ? ");
    	params.add(filter.getMetodoDepreciacaoImobilizado());

        // "anterioresPositivos" keeps only 'A' movements, and "anterioresNegativos" keeps every
        // type other than 'A'. Any other value, "atuaisSemSaldo" included, adds no type filter.
        if ("anterioresPositivos".equals(periodoSaldoMovimentos))
        	hql.append("\tand moim.dmTipoMovimento = 'A' ");
        else if ("anterioresNegativos".equals(periodoSaldoMovimentos))
        	hql.append("\tand moim.dmTipoMovimento <> 'A' ");

        // Only "atuaisSemSaldo" uses the inclusive dtInicial–dtFinal range; every other value sums
        // movements strictly before dtInicial. For example, "anterioresNegativos" yields the sum
        // of non-acquisition movements dated before the period start.
        if ("atuaisSemSaldo".equals(periodoSaldoMovimentos)){
        	hql.append("\tand moim.dtMovimento between ? and ? ");
        	params.add(filter.getDtInicial());
        	params.add(filter.getDtFinal());
        }
        else {
        	// Only one '?' here, so exactly one date is added, keeping the positional list
        	// aligned.
        	hql.append("\tand moim.dtMovimento < ? ");
        	params.add(filter.getDtInicial());
        }

        //Verifica se o campo item imobilizado está preenchido.
        if (filter.getItemImobilizado() != null){
        	hql.append("\tand itim.idItemImobilizado = ? ");
        	params.add(filter.getItemImobilizado().getIdItemImobilizado());
        }

        //Verifica se o campo grupo imobilizado está preenchido.
        if (filter.getGrupoImobilizado() != null) {
        	hql.append("\tand grim.idGrupoImobilizado = ? ");
        	params.add(filter.getGrupoImobilizado().getIdGrupoImobilizado());
        }

        //verifica se o campo fornecedor está preenchido.
        if (filter.getFornecedor() != null){
        	hql.append("\tand pess.cdPessoa = ? ");
        	params.add(filter.getFornecedor().getCdPessoa());
        }

        /*
		 * Verifica se o Método de Depreciação é Societário ou Fiscal para validar os campos
		 * "Aberto" e "Encerrado".
		 */
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(filter.getMetodoDepreciacaoImobilizado()) ) {
			// Same open/closed rule as in getMovimentosImobilizados, applied before grouping so it
			// filters items rather than groups.
			if (filter.getAbertoEncerrado() == AbertoEncerrado.ENCERRADO)
				hql.append("and (itimidx.vlResidual = 0 and itim.dtBaixa is not null) ");
			else if (filter.getAbertoEncerrado() == AbertoEncerrado.ABERTO)
				hql.append("and (itimidx.vlResidual != 0 and itim.dtBaixa is null) ");
		}
		else {
		    //Verifica se os itens estão abertos ou encerrados.
			//Com base nesse filtro recupera os itens fiscais baixados ou não baixados.
	        if (filter.getAbertoEncerrado() == AbertoEncerrado.ENCERRADO)
	            hql.append("and (itimidx.vlResidualFiscal = 0 and itim.dtBaixaFiscal is not null) ");
	        else if (filter.getAbertoEncerrado() == AbertoEncerrado.ABERTO)
	             hql.append("and (itimidx.vlResidualFiscal != 0 and itim.dtBaixaFiscal is null) ");
	    }

		// Grouping by item and its three descriptive columns collapses each item's matching
		// movements into one summed row.
		hql.append(" group by itim.idItemImobilizado ");
        hql.append("\t,itim.nrPatrimonio "); 
        hql.append("\t,itim.nmItemImobilizado ");  
        hql.append("\t,itimidx.vlAquisicao ");

		return dao.query(ItemImobilizadoReportView.class, hql.toString(), params.toArray());
	}

	//endregion Methods

}
