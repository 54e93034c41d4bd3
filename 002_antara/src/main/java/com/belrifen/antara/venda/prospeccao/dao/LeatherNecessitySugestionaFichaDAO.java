/*
 * Suggests a technical-sheet thickness item (FtEspessuraItem) for each given product code of a
 * company. One query walks from the thickness item up through colour, tonality, provenance and
 * phase to the technical sheet. It keeps only the highest version of each active ('A') sheet
 * number and returns item and product code pairs ordered by product.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.dto.LeatherNecessityFichaTecnicaSugestao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class LeatherNecessitySugestionaFichaDAO {

	@Resource
	private DaoManager dao;
	
	public List<LeatherNecessityFichaTecnicaSugestao> buscaFichaPeloProdutoFinal(List<String> cdsProdutos, Empresa empresa) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct esit as sugestaoFtEspessuraItem ");
		hql.append(", prod.cdProduto as cdProduto ");
		
		hql.append("from FtEspessuraItem esit ");		
		hql.append("inner join esit.ftEspessura espe ");		
		hql.append("inner join espe.ftCor cor ");		
		hql.append("inner join cor.produto prod ");		
		hql.append("inner join cor.ftTonalidade tona ");		
		hql.append("inner join tona.ftProcedencia proc ");		
		hql.append("inner join proc.ftFase fase ");		
		hql.append("inner join fase.fichaTecnica fich ");		
		hql.append("inner join fich.empresa empr ");		
		
		hql.append("where 1=1 ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		// Correlated subquery: the sheet row must carry the largest nrVersao among rows with the
		// same sheet number and company, so versions 1, 2 and 3 leave only 3. If that latest
		// version is not 'A', the sheet contributes nothing.
		hql.append("and fich.nrVersao = (select max(fite.nrVersao) from FichaTecnica fite where fite.nrFichaTecnica = fich.nrFichaTecnica and fite.empresa.cdEmpresa = empr.cdEmpresa ) ");
		
		hql.append("and fich.dmSituacao = 'A' ");
		
		// Appends the filter on prod.cdProduto built from cdsProdutos, adding its values to
		// parameters.
		HQLUtil.hugeInHQL(cdsProdutos, "prod.cdProduto", hql, parameters);
		
		// Drops a product when another active sheet with a different number has a thickness item
		// for it in the same company. Only products found under a single active sheet number get a
		// suggestion.
		hql.append("and not exists (from FtEspessuraItem esit2 ");
		hql.append("		inner join esit2.ftEspessura espe2 ");		
		hql.append("		inner join espe2.ftCor cor2 ");		
		hql.append("		inner join cor2.produto prod2 ");		
		hql.append("		inner join cor2.ftTonalidade ton2 ");		
		hql.append("		inner join ton2.ftProcedencia proc2 ");		
		hql.append("		inner join proc2.ftFase fase2 ");		
		hql.append("		inner join fase2.fichaTecnica fich2 ");		
		hql.append("		inner join fich2.empresa empr2 ");		

		hql.append("		where prod2.cdProduto = prod.cdProduto ");
		hql.append("		and esit2.idFtEspessuraItem <> esit.idFtEspessuraItem ");
		hql.append("		and fich2.nrFichaTecnica <> fich.nrFichaTecnica ");
		hql.append("        and fich2.dmSituacao = 'A' ");
		
		hql.append("		and empr2.cdEmpresa = empr.cdEmpresa ) ");
		
		hql.append("order by prod.cdProduto ");
		
		List<LeatherNecessityFichaTecnicaSugestao> sugestoes = dao.namedQuery(LeatherNecessityFichaTecnicaSugestao.class, hql.toString(), parameters);
		
		// Calls dao.initialize on each suggested item and on its formatted text before the list is
		// returned.
		for(LeatherNecessityFichaTecnicaSugestao sugestao : sugestoes){
			
			dao.initialize(sugestao.getSugestaoFtEspessuraItem());
			dao.initialize(sugestao.getSugestaoFtEspessuraItem().toFormattedString());
					
		}
		
		return sugestoes;
		
	}
}
