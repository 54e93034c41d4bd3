/*
 * Reads and maintains stock-location blocks. Most queries assemble HQL in a StringBuilder with
 * positional parameters added in placeholder order; the movement-based lookup uses HQLBuilder with
 * named parameters instead. Both block lookups match blocks on the location, on an optional
 * product and on the product's category. The movement variant also narrows by production order,
 * volume or batch. Saving and deleting by program and source write blocks directly through the
 * DaoManager.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@SuppressWarnings("unchecked")
@AntaraRepository
public class BloqueioLocalizacaoEstoqueDAO {

	@Resource
	private DaoManager dao;
    
    public List<LocalizacaoEstoque> getLocalizacoesByDeposito(Deposito deposito){
	  // Passing a null company drops the company filter.
	  return this.getLocalizacoesByDeposito(deposito, null);
    }
    
    public List<LocalizacaoEstoque> getLocalizacoesByDeposito(Deposito deposito, Empresa company){

    	  StringBuilder hql = new StringBuilder();
    	  List<Object> params = new ArrayList<Object>();

    	  hql.append("select loes ");
		  hql.append("from LocalizacaoEstoque as loes ");
		  hql.append("inner join loes.deposito as depo ");
		  // This is an inner join, so locations without a company are never returned, even when no
		  // company filter is applied.
		  hql.append(" inner join loes.empresa as empr ");
		  hql.append("where depo.idDeposito = ? ");
		  // The deposit must be non-null; its id fills the first placeholder.
		  params.add(deposito.getIdDeposito());

		  if (company != null) {
			  hql.append(" and empr.cdEmpresa = ? ");
			  params.add(company.getCdEmpresa());
		  }

	      return dao.query(hql.toString(),params.toArray());
	    }
    
    public BloqueioLocalizacaoEstoque save(BloqueioLocalizacaoEstoque bloqueioLocalizacaoInventarioEstoque){
    	dao.save(bloqueioLocalizacaoInventarioEstoque);
    	return bloqueioLocalizacaoInventarioEstoque;
    }
    
    public void deleteByCdPrograma(String cdPrograma, Integer idSource){
    	// Bulk delete of every block matching both the program code and the source id.
    	dao.delete("delete BloqueioLocalizacaoEstoque where cdPrograma = ? and idSource = ?", new Object[]{cdPrograma, idSource});
    }
    
    /**
     * Recupera bloqueios de um determinado programa
     */
    public List<BloqueioLocalizacaoEstoque> findBloqueiosByCdPrograma(String cdPrograma){
    	  StringBuilder hql = new StringBuilder();
    	  List<Object> params = new ArrayList<Object>();
    	  
    	  hql.append("select bles ");
		  hql.append("from BloqueioLocalizacaoEstoque bles ");
		  hql.append("where bles.cdPrograma = ? ");
		  params.add(cdPrograma);

	      return dao.query(hql.toString(),params.toArray());
	}

    public List<BloqueioLocalizacaoEstoque> findBloqueiosLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque, Produto produto) {
	  StringBuilder hql = new StringBuilder();
	  List<Object> params = new ArrayList<Object>();
	  
	  hql.append("select bles ");
	  hql.append("from BloqueioLocalizacaoEstoque bles ");
	  hql.append("inner join bles.localizacaoEstoque loes ");
	  // The left join combined with "prod is null" below lets a block without a product match any
	  // product.
	  hql.append("left join bles.produto prod ");
	  hql.append("where loes.idLocalizacaoEstoque = ? ");
	  hql.append("and ( prod is null or prod.cdProduto = ? ) ");
	  
		// Leather products match blocks with category 'C'; all other products match 'Q' or 'O'. A
		// null category matches both.
		if (produto.isProdutoCouro()) {
		    hql.append(" and (bles.categoriaProdutoBloqueada IS NULL or bles.categoriaProdutoBloqueada = 'C') ");
		} else {
			hql.append(" and (bles.categoriaProdutoBloqueada IS NULL or bles.categoriaProdutoBloqueada IN ('Q', 'O')) ");
		}

	  // Parameters are added after the category clause because that clause has no placeholders;
	  // their order matches the two "?" marks.
	  params.add(localizacaoEstoque.getIdLocalizacaoEstoque());
	  params.add(produto.getCdProduto());
	
	  return dao.query(hql.toString(), params.toArray());
	}
	
	// Restricoes por produto, categoria do produto e batch (ordem de producao, volume ou batch)
	public List<BloqueioLocalizacaoEstoque> findBloqueiosLocalizacaoEstoque(MovimentoEstoque movimentoEstoque) {
		HQLBuilder hql = new HQLBuilder();
		  
		hql.append("select bles ");
		hql.append("from BloqueioLocalizacaoEstoque bles ");
		hql.append("inner join bles.localizacaoEstoque loes ");
	    // Left joins keep blocks that have no order, volume or batch, so the "is null" checks
	    // below can accept them.
	    hql.append("left join bles.produto prod ");

	    hql.append("left join bles.ordemProducao orpr ");
	    hql.append("left join bles.volume volu ");
	    hql.append("left join bles.batch batch ");
		
		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		hql.append("where loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", localizacaoEstoque.getIdLocalizacaoEstoque());
	    
		Produto produto = movimentoEstoque.getProduto();
		hql.append(	"and ( prod is null or prod.cdProduto = :cdProduto ) ", produto.getCdProduto());
		  
		//Nome de categoria
		if (produto.isProdutoCouro()) {
		    hql.append(" and (bles.categoriaProdutoBloqueada IS NULL or bles.categoriaProdutoBloqueada = 'C') ");
		} else {
		    hql.append(" and (bles.categoriaProdutoBloqueada IS NULL or bles.categoriaProdutoBloqueada IN ('Q', 'O')) ");
		}

		// With a null batch no batch condition is added, so blocks for any order, volume or batch
		// at this location and product are returned.
		Batch batch = movimentoEstoque.getBatch();
		
		/**Verifica se tem a ordem de producao**/
	    if (batch != null) {
	    	// Only the restriction matching the batch's kind is added. For an OrdemProducaoBatch,
	    	// a block tied to a volume or to a plain batch is not filtered by this step.
	    	if (batch.isOrdemProducaoBatch()) {
	    		OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch)batch;
	    		hql.append("and ( orpr is null or orpr.idOrdemProducao = :idOrdemProducao ) ", ordemProducaoBatch.getOrdemProducao().getIdOrdemProducao());
	    	} else if (batch.isVolumeBatch()) {
	    		VolumeBatch volumeBatch = (VolumeBatch)batch;
	    		hql.append("and ( volu is null or volu.idVolume = :idVolume ) ", volumeBatch.getVolume().getIdVolume());
	    	} else {
	    		hql.append("and ( batch is null or batch.idBatch = :idBatch ) ", batch.getIdBatch());
	    	}
	    }
		  
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	

}
