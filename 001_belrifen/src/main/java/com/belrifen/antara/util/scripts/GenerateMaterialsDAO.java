/*
 * Gathers the distinct combinations of stock attributes found on leather stock movements and
 * returns them as MaterialHolder beans. Two HQL queries over MovimentoEstoqueCouro do the work.
 * One reaches animal base and color through the production order, the other through the shipping
 * lot, and their results are merged into one set. Flags on MigracaoModel choose which attribute
 * columns each query selects. An optional estadoPele filter adds a where clause together with its
 * single positional parameter. Rows are mapped onto MaterialHolder by alias, so every select alias
 * must name a MaterialHolder property.
 */
package com.belrifen.antara.util.scripts;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class GenerateMaterialsDAO extends HibernateDaoSupport {
	
	@Resource
	private HibernateDaoManager dao;
	
	public Set<MaterialHolder> findAllMaterials(MigracaoModel migracaoModel){
		// The HashSet merges both queries' rows and drops any that MaterialHolder's equals treats
		// as the same. Duplicates found across the two queries therefore appear once.
		Set<MaterialHolder> result = new HashSet<MaterialHolder>();
		result.addAll(findMaterialsPerMovimentoEstoqueCouroOp(migracaoModel));
		result.addAll(findMaterialsPerMovimentoEstoqueCouroLoteExpediente(migracaoModel));
		return result;
	}
	
	private Query createQuery(StringBuilder hql, MigracaoModel migracaoModel){
		Query query = getSession().createQuery(hql.toString());
		query.setResultTransformer(new AliasToBeanResultTransformer(MaterialHolder.class));
		query.setParameter(0, migracaoModel.getDataMigracao());
		return query;
	}
	
	/**
	 * Builds a query for the movement HQL. This query binds a parameter only when an estadoPele
	 * filter is present.
	 */
	private Query createQueryMovimentoEstoqueCouro(StringBuilder hql, MigracaoModel migracaoModel){
		Query query = getSession().createQuery(hql.toString());
		// This check must match the one in the callers that appends "where moec.estadoPele.id =
		// ?". Keeping them in step keeps the number of ? placeholders equal to the number of bound
		// parameters.
		if(migracaoModel.getEstadoPele() != null){
			query.setParameter(0, migracaoModel.getEstadoPele().getIdDetalheCaracteristica());
		}
		// Each selected alias is set on a new MaterialHolder of the same property name. Columns
		// that were not selected leave those properties as a fresh bean has them.
		query.setResultTransformer(new AliasToBeanResultTransformer(MaterialHolder.class));
		return query;
	}
	
	private Collection<? extends MaterialHolder> findMaterialsPerVolumePO(MigracaoModel migracaoModel) {

		StringBuilder hql = new StringBuilder();
		addBasicSelect(hql);
		hql.append("ordemProducao.animalBase as animalBase ");
		addBasicFrom(hql);
		hql.append(" inner join saco.volume as volume ");
		hql.append(" inner join volume.volumesItens as voit ");
		hql.append(" left join voit.estadoPele as estadoPele ");
		hql.append(" left join voit.classe as  classe");
		hql.append(" left join voit.tamanho as tamanho ");
		hql.append(" left join voit.subTipo as subTipo ");
		hql.append(" left join voit.tipoPelo as tipoPelo ");
		hql.append(" left join voit.espessura as espessura ");
		hql.append(" left join voit.artigo as artigo ");
		hql.append(" left join voit.unidadeMedidaGer as unidadeMedidaGer ");
		hql.append(" left join voit.unidadeMedida as unidadeMedida ");
		hql.append(" inner join voit.ordemProducao as ordemProducao ");
		hql.append(" left join ordemProducao.animalBase as animalBase ");
		hql.append(" left join ordemProducao.tipoAcabado as tipoAcabado ");
		hql.append(" left join ordemProducao.cor as cor ");
		hql.append(" left join ordemProducao.qualidade as qualidade ");
		addBasicWhere(hql);
		addGroupBy(hql);
		
		Query query = createQuery(hql, migracaoModel);

		return query.list();
	}

	/**
	 * Finds the distinct attribute combinations on movements that belong to a production order.
	 * Animal base and color come from that order.
	 */
	private Collection<? extends MaterialHolder> findMaterialsPerMovimentoEstoqueCouroOp(MigracaoModel migracaoModel) {
		StringBuilder hql = new StringBuilder();
		
		addBasicSelectFromMovimentoEstoqueCouro(hql, migracaoModel);
		
		// These columns come after the always-present unidadeMedida column, so each one needs its
		// leading comma.
		if (migracaoModel.isUsarAnimalBase()){ 
		  hql.append(",ordemProducao.animalBase as animalBase ");
		}
		if (migracaoModel.isUsarCor()){ 
		  hql.append(",ordemProducao.cor as cor ");
		}
				
		addBasicFromMovimentoEstoqueCouro(hql);
		hql.append(" left join moec.estadoPele as estadoPele ");
		hql.append(" left join moec.classe as  classe");
		hql.append(" left join moec.tamanho as tamanho ");
		hql.append(" left join moec.subTipo as subTipo ");
		hql.append(" left join moec.tipoPelo as tipoPelo ");
		hql.append(" left join moec.espessura as espessura ");
		hql.append(" left join moec.artigo as artigo ");
		hql.append(" left join moec.unidadeMedidaGer as unidadeMedidaGer ");
		hql.append(" left join moec.unidadeMedida as unidadeMedida ");
		// This is an inner join, so movements without a production order produce no row here.
		// Those with a shipping lot are found by the lot query instead.
		hql.append(" inner join moec.ordemProducao as ordemProducao ");
		hql.append(" left join ordemProducao.animalBase as animalBase ");
		hql.append(" left join ordemProducao.tipoAcabado as tipoAcabado ");
		hql.append(" left join ordemProducao.cor as cor ");
		hql.append(" left join ordemProducao.qualidade as qualidade ");
		// The filter is added only when an estadoPele is given. With no filter, every movement
		// that has an order takes part.
		if(migracaoModel.getEstadoPele() != null){
			hql.append(" where moec.estadoPele.id = ? ");
		}

		Query query = createQueryMovimentoEstoqueCouro(hql, migracaoModel);

		return query.list();
	}	
	
	/**
	 * Same as the production order query, but here animal base and color come from the movement's
	 * shipping lot.
	 */
	private Collection<? extends MaterialHolder> findMaterialsPerMovimentoEstoqueCouroLoteExpediente(MigracaoModel migracaoModel) {
		StringBuilder hql = new StringBuilder();
		
		addBasicSelectFromMovimentoEstoqueCouro(hql, migracaoModel);
		
		if (migracaoModel.isUsarAnimalBase()){ 
		  hql.append(",loteExpediente.animalBase as animalBase ");
		}
		if (migracaoModel.isUsarCor()){ 
		  hql.append(",loteExpediente.cor as cor ");
		}
				
		addBasicFromMovimentoEstoqueCouro(hql);
		hql.append(" left join moec.estadoPele as estadoPele ");
		hql.append(" left join moec.classe as  classe");
		hql.append(" left join moec.tamanho as tamanho ");
		hql.append(" left join moec.subTipo as subTipo ");
		hql.append(" left join moec.tipoPelo as tipoPelo ");
		hql.append(" left join moec.espessura as espessura ");
		hql.append(" left join moec.artigo as artigo ");
		hql.append(" left join moec.unidadeMedidaGer as unidadeMedidaGer ");
		hql.append(" left join moec.unidadeMedida as unidadeMedida ");
		// This inner join limits the query to movements that have a shipping lot.
		hql.append(" inner join moec.loteExpediente as loteExpediente ");
		hql.append(" left join loteExpediente.animalBase as animalBase ");
		hql.append(" left join loteExpediente.cor as cor ");
		if(migracaoModel.getEstadoPele() != null){
			hql.append(" where moec.estadoPele.id = ? ");
		}

		Query query = createQueryMovimentoEstoqueCouro(hql, migracaoModel);

		return query.list();
	}	
	

	private Collection<? extends MaterialHolder> findMaterialsPerVolumeLoex(MigracaoModel migracaoModel) {

		StringBuilder hql = new StringBuilder();
		addBasicSelect(hql);
		hql.append("loex.animalBase as animalBase ");
		addBasicFrom(hql);
		hql.append(" inner join saco.volume as volume ");
		hql.append(" inner join volume.volumesItens as voit ");
		hql.append(" inner join voit.loteExpediente as loex ");
		hql.append(" left join voit.estadoPele as estadoPele ");
		hql.append(" left join voit.classe as  classe");
		hql.append(" left join voit.tamanho as tamanho ");
		hql.append(" left join voit.subTipo as subTipo ");
		hql.append(" left join voit.tipoPelo as tipoPelo ");
		hql.append(" left join voit.espessura as espessura ");
		hql.append(" left join voit.artigo as artigo ");
		hql.append(" left join voit.unidadeMedidaGer as unidadeMedidaGer ");
		hql.append(" left join voit.unidadeMedida as unidadeMedida ");
		hql.append(" left join loex.animalBase as animalBase ");
		hql.append(" left join loex.tipoAcabado as tipoAcabado ");
		hql.append(" left join loex.cor as cor ");
		hql.append(" left join loex.qualidade as qualidade ");
		addBasicWhere(hql);
		addGroupBy(hql);
		
		Query query = createQuery(hql, migracaoModel);

		return query.list();
	}
	
	private void addBasicSelect(StringBuilder hql) {
		hql.append("select voit.classe as classe, ");
		hql.append("voit.tamanho as tamanho, ");
		hql.append("voit.espessura as espessura, ");
		hql.append("voit.artigo as artigo, ");
		hql.append("voit.unidadeMedidaGer as unidadeMedidaGer, ");
		hql.append("voit.unidadeMedida as unidadeMedida, ");
	}
	
	/**
	 * Writes the select clause shared by both movement queries. The unit columns are always
	 * selected, and each flag adds one more column with a leading comma. With only usarArtigo set,
	 * the clause is "select distinct moec.unidadeMedidaGer as unidadeMedidaGer ,moec.unidadeMedida
	 * as unidadeMedida ,moec.artigo as artigo". A caller with usarCor then appends
	 * ",ordemProducao.cor as cor".
	 */
	private void addBasicSelectFromMovimentoEstoqueCouro(StringBuilder hql, MigracaoModel migracaoModel) {
		// With distinct, each combination of the chosen columns comes back once per query. Turning
		// off a flag therefore merges rows that differ only in that attribute.
		hql.append("select distinct ");
		hql.append("moec.unidadeMedidaGer as unidadeMedidaGer ");
		hql.append(",moec.unidadeMedida as unidadeMedida ");
 
		if (migracaoModel.isUsarArtigo()){ 
			hql.append(",moec.artigo as artigo ");
		}
		if (migracaoModel.isUsarClasse()){ 
			hql.append(",moec.classe as classe ");
		}
		if (migracaoModel.isUsarEspessura()){ 
			hql.append(",moec.espessura as espessura ");
		}
		if (migracaoModel.isUsarEstadoPele()){ 
			hql.append(",moec.estadoPele as estadoPele ");
		}
		if (migracaoModel.isUsarSubtipo()){ 
			hql.append(",moec.subTipo as subTipo ");
		}
		if (migracaoModel.isUsarTamanho()){ 
			hql.append(",moec.tamanho as tamanho ");
		}
	}	
	
	private void addBasicWhere(StringBuilder hql) {
		hql.append("where saco.dtSaldo = ? ");
	}	

	private void addBasicFrom(StringBuilder hql) {
		hql.append("from SaldoCouro saco ");
	}

	private void addBasicFromMovimentoEstoqueCouro(StringBuilder hql) {
		hql.append("from MovimentoEstoqueCouro moec ");
	}
	
	private void addGroupBy(StringBuilder hql) {
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(DetalheCaracteristica.class, "classe")).append(",");
		hql.append(dao.createGroupByForBean(DetalheCaracteristica.class, "tamanho")).append(",");
		hql.append(dao.createGroupByForBean(DetalheCaracteristica.class, "espessura")).append(",");
		hql.append(dao.createGroupByForBean(DetalheCaracteristica.class, "artigo")).append(",");
		hql.append(dao.createGroupByForBean(DetalheCaracteristica.class, "animalBase")).append(",");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unidadeMedidaGer")).append(",");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unidadeMedida"));
	}
}
