/*
 * Reads consumption cost movements (MovimentoLoteCusto) for a cost generator's period and turns
 * them into allocation data for ApropriacaoCustoIntegradoFiscal. Each source (OP opening items,
 * beneficiamento, pesagens, misturas and informes) has a builder that writes the shared from/where
 * clause and fills the positional parameter list. Each source also has two callers: one sums the
 * chosen value column into a Double, and one selects batch-level rows mapped onto
 * ApropriacaoCustoIntegradoFiscal. Because total and detail reuse the same builder, both see the
 * same set of movements. A builder returns null when the configuration has no product groups for
 * rateio, and its callers then answer 0.0 or an empty list.
 */
package com.belrifen.antara.custo.apropriacao.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class ApropriadorConsumoDAO {

    @Resource
    private DaoManager dao;

    
	/*
	 * OBTER as instâncias de configuração custo integrado p/ apuração
	 */
    public List<InstanciaConfiguracaoCustoIntegradoFiscal> queryInstanciasConfiguracoes(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal, 
    		TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
    	
    	// Positional values are added to this list in the same order as the ? markers written into
    	// the HQL, so adding or moving a condition means moving its param.add next to it.
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select inco from GeradorCustoIntegradoFiscal gcif ");
    	hql.append("inner join gcif.instanciasConfiguracoes inco ");
    	hql.append("inner join inco.configuracaoCustoIntegradoFiscal ccif ");
    	// Filters by the generator's id, so the generator passed in must be non-null and carry its
    	// id; the join through gcif.instanciasConfiguracoes keeps only instances that belong to
    	// that generator.
    	hql.append("where gcif.idGeradorCustoIntegradoFiscal = ? ");
    	param.add(geradorCustoIntegradoFiscal.getIdGeradorCustoIntegradoFiscal());
    	// The enum is bound as a parameter and compared with the configuration's
    	// tipoCustoIntegradoFiscal, so only instances whose configuration has this exact type come
    	// back.
    	hql.append("and ccif.tipoCustoIntegradoFiscal = ? ");
    	param.add(tipoCustoIntegradoFiscal);
    	
    	List<InstanciaConfiguracaoCustoIntegradoFiscal> queryResult = dao.query(hql.toString(), param.toArray());
    	return queryResult;
    }
    
    /* ################################
     * 
     * ITENS DE ABERTURA ####### ORDEM PRODUÇÃO
     * 
     * ################################
     */
    public Double queryVlTotalCustoGerencialFromItensAberturas(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto) {
    	
    	// Total for the opening-items path: it uses the same from/where clause as
    	// queryApropriacoesFromItensAberturas, so this figure equals the sum of that method's
    	// vlCustoGerencialAsBigDecimal values.
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	// getFieldName() is spliced into the HQL text, not bound, so it has to name a numeric
    	// property of MovimentoLoteCusto; the sum of that property is what the caller receives.
    	hql.append("sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal "); //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
    	// The builder returns the from/where text and also appends its values to param, so it must
    	// run after the select list is written and before the query is executed.
    	String from = createDefaultCustoGerencialItensAberturasQuery(instancia, tipoValorCusto, param);
    	// A null here means the configuration lists no product groups; the query is skipped and
    	// zero is reported instead of running a sum with no group restriction.
    	if (from == null) return 0.0;
    	hql.append(from);
    	
    	// A sum over no matching rows comes back as null, which is why the next line falls back to
    	// 0.0; a period with no consumption gives 0.0, while movements of 10 and 5 give 15.0.
    	BigDecimal queryResult = (BigDecimal)dao.uniqueResult(hql.toString(), param.toArray());
    	return queryResult!=null?queryResult.doubleValue():0.0;
    }
    
    /**
     * Detail rows for the opening-items path, one per distinct combination of OP batch, consumed
     * batch and document, each carrying the summed value of its movements.
     */
    public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromItensAberturas(final InstanciaConfiguracaoCustoIntegradoFiscal instancia,   final TipoValorCusto tipoValorCusto) {
    	
    	List<Object> param = new ArrayList<>();

    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	// Unlike the other paths, the allocation batch (opba, from the OP opening) and the cost
    	// batch (bait, the consumed item's batch) are different entities here.
    	hql.append(" opba as batchApropriacao "); //OP.BATCH (origem = abop.opba)
    	hql.append(",bait as batchCustoGerencial "); //Batch (origem = itab.bait)
    	hql.append(",docu as documento "); //Documento (origem = mlcu.docu)
    	hql.append(",sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal "); //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL 
    	String from = createDefaultCustoGerencialItensAberturasQuery(instancia, tipoValorCusto, param);
    	if (from == null) return new ArrayList<>();
    	hql.append(from);
    	// Grouping by every mapped column of the three beans, built by dao.createGroupByForBean,
    	// lets whole entities be selected next to sum(). For example, two movements of 10 and 5
    	// with the same opba, bait and docu collapse into one row of 15.
    	hql.append("group by  ");
    	hql.append(dao.createGroupByForBean(OrdemProducaoBatch.class, "opba"));
    	hql.append(",").append(dao.createGroupByForBean(Batch.class, "bait"));
    	hql.append(",").append(dao.createGroupByForBean(Documento.class, "docu"));

    	// Rows are mapped onto ApropriacaoCustoIntegradoFiscal by alias, so each alias in the
    	// select list must keep the name of a property of that class.
    	List<ApropriacaoCustoIntegradoFiscal> queryResult = dao.query(ApropriacaoCustoIntegradoFiscal.class, hql.toString(), param.toArray());
    	// Each row is stamped with the instance before returning; the null-builder branch above
    	// returns earlier and yields an empty list that is never stamped.
    	updateDadosInstanciaConfiguracaoItem(instancia, queryResult);
    	return queryResult;
    }

    /*
     * Query base: Custo Gerencial (Consumo) -- ITENS_ABERTURA > ORDEM PRODUÇÃO (NÃO BENEFICIAMENTO ANTARA)
     */
    public String createDefaultCustoGerencialItensAberturasQuery(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto, List<Object> param) {
    	// Movements reached through an OP opening item. The inner joins keep only movements that
    	// have an opening item, an opening with its OP batch, a consumed batch with product and
    	// group, and a document.
    	StringBuffer hql = new StringBuffer();
    	hql.append("from MovimentoLoteCusto mlcu ");
    	hql.append("inner join mlcu.itemAberturaOP itab ");//Omitindo os itens de estornos de beneficiamentos!
    	hql.append("inner join itab.aberturaOP abop ");
    	hql.append("inner join abop.ordemProducaoBatch opba ");
    	hql.append("inner join itab.batch bait ");
    	// Left join, so batches without an origin batch are kept and judged by their own class in
    	// the where clause; an inner join would drop them even when bait.class matches.
    	hql.append("left  join bait.batchOrigem baor "); //Como podemos utilizar um produto da PF para utilizar em um beneficiamento, precisamos desconsiderar estes
    	hql.append("inner join bait.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join mlcu.documento docu ");
    	// 1=1 lets every following condition begin with and, so conditions can be added or removed
    	// without touching the first one.
    	hql.append("where 1=1 ");
    	hql.append("and mlcu.tipoCusto = '1'  "); //CONSUMO
		hql.append("and mlcu.sentido = 'S' ");
		hql.append("and ( mlcu.origemMovimentoHeranca is null or mlcu.origemMovimentoHeranca = 'N' ) "); //Movimentos herdados = TRUE, não entram, pois, já existe um movimentos de heranca para considerar
    	hql.append("and ( bait.class = 'L' or baor.class = 'L' ) "); //O item que esta sendo consumido é de Proprio Fabricante
    	// between is inclusive at both ends. This path dates movements by the OP opening date, not
    	// by the movement date used in the pesagens, misturas and informes paths.
    	hql.append("and abop.dtAberturaOp between ? and ? ");
    	//Parâmetros querys
		GeradorCustoIntegradoFiscal gerador = instancia.getGeradorCustoIntegradoFiscal();
    	// These two values feed the between markers above, start date first. They are added before
    	// the group check, but on a null return the caller discards param.
    	param.add(gerador.getDtInicial());
    	param.add(gerador.getDtFinal());
    	// The product groups come from the instance's configuration, so instancia must carry both
    	// a generator and a configuration.
    	Set<Integer> cdsGruposProdutos = instancia.getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosRateio();
    	if(CollectionsUtil.isEmpty(cdsGruposProdutos)) return null; //Não havendo informações(configuração) , assumimos que não tenha valor a ser rateado
    	// The group codes are copied into a list and written into hql by HQLUtil.hugeInHQL on
    	// grpr.cdGrupoProduto. Since param is not passed to it, nothing it writes is bound through
    	// this method's positional list.
    	HQLUtil.hugeInHQL(new ArrayList(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);
    	return hql.toString();
    }
    
    /* ################################
     * 
     * BENEFICIAMENTO ANTARA
     * 
     * ################################
     */
        
    public Double queryVlTotalCustoGerencialFromBeneficiamento(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto) {
    	// Total for the beneficiamento path; it shares
    	// createDefaultCustoGerencialBeneficiamentoQuery with the detail method, so both cover the
    	// same movements.
    	List<Object> param = new ArrayList<>();
    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	hql.append("sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal "); //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
    	String from = createDefaultCustoGerencialBeneficiamentoQuery(instancia, tipoValorCusto, param);
    	if (from == null) return 0.0;
    	hql.append(from);
    	
	    // A null from an empty sum becomes 0.0, the same as in the other total methods.
	    BigDecimal queryResult = (BigDecimal)dao.uniqueResult(hql.toString(), param.toArray());
	    return queryResult!=null?queryResult.doubleValue():0.0;
    }
    
    /**
     * Detail for the beneficiamento path: the opening's OP batch (batc) is used as both the
     * allocation batch and the cost batch.
     */
    public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromBeneficiamentoCustoIntegrado(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto) {
    	
    	List<Object> param = new ArrayList<>();
    	
	    StringBuffer hql = new StringBuffer();
	    hql.append("select  ");
	    hql.append("  batc as batchApropriacao ");
	    hql.append(", batc as batchCustoGerencial "); //OP.BATCH (origem = batc)
	    // This reads the tipoValorCusto field of each movement and has no group by.
	    // The result is one row per matching movement, and the total method sums the
	    // same tipoValorCusto field.
	    hql.append(", mlcu.").append(tipoValorCusto.getFieldName()).append(" as vlCustoGerencialAsBigDecimal ");
	    hql.append(", docu as documento ");
	    // The from builder is appended after the select list and before execution. A null means
	    // there are no configured product groups, and an empty list is returned without stamping.
	    String from = createDefaultCustoGerencialBeneficiamentoQuery(instancia, tipoValorCusto, param);
	    if (from == null) return new ArrayList<>();
	    hql.append(from);

	    // The aliases map to ApropriacaoCustoIntegradoFiscal, using vlCustoGerencialAsBigDecimal
	    // as the other paths do.
	    List<ApropriacaoCustoIntegradoFiscal> queryResult = dao.query(ApropriacaoCustoIntegradoFiscal.class, hql.toString(), param.toArray());
	    updateDadosInstanciaConfiguracaoItem(instancia, queryResult);
    	return queryResult;
    }
    
    /*
     * Query base: Custo Gerencial (Consumo) -- BENEFICIAMENTO ANTARA (toda movimentação que tem uma referencia com beneficiamento)
     */
    public String createDefaultCustoGerencialBeneficiamentoQuery(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto, List<Object> param) {
    	// Movements linked to a beneficiamento, reached through its OP and that OP's opening
    	// batch; the product group comes from the OP's product, not from the movement's lot.
    	StringBuffer hql = new StringBuffer();
    	hql.append("from MovimentoLoteCusto mlcu  ");
    	hql.append("inner join mlcu.beneficiamento beci   ");
    	hql.append("inner join beci.ordemProducao orpr ");
    	hql.append("inner join orpr.aberturaOP abop ");
    	hql.append("inner join abop.ordemProducaoBatch batc ");
    	hql.append("inner join orpr.produto prod "); //Toda beneficiamento deve ter um produto vinculado!
    	hql.append("inner join prod.grupoProduto grpr  "); //Grupo do produto
    	hql.append("inner join mlcu.documento docu  "); //Documento
    	// Unlike the opening-items path, there is no cost type, direction or inheritance filter
    	// here, and the period is checked against the beneficiamento's dtMovimento.
    	hql.append("where beci.dtMovimento between ? and ? ");
    	//Parâmetros querys
		GeradorCustoIntegradoFiscal gerador = instancia.getGeradorCustoIntegradoFiscal();
    	param.add(gerador.getDtInicial());
    	param.add(gerador.getDtFinal());
    	// This follows the same group rule as the other builders: an empty set ends the build with
    	// null after the dates are already in param.
    	Set<Integer> cdsGruposProdutos = instancia.getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosRateio();
    	if(CollectionsUtil.isEmpty(cdsGruposProdutos))return null; //Não havendo informações(configuração) , assumimos que não tenha valor a ser rateado
    	HQLUtil.hugeInHQL(new ArrayList(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);    	
    	return hql.toString();
    }

    /* ################################
     * 
     * PESAGENS
     * 
     * ################################
     */
    public Double queryVlTotalCustoGerencialFromPesagens(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto) {
    	
    	// Total for the pesagens path; it counts every movement the shared builder matches,
    	// including those whose weighing has no estrutura gerencial.
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	hql.append("sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal ");//Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
    	String from = createDefaultCustoGerencialPesagensQuery(instancia, tipoValorCusto, param);
    	if (from == null) return 0.0;
    	hql.append(from);
    	
    	BigDecimal queryResult = (BigDecimal)dao.uniqueResult(hql.toString(), param.toArray());
    	return queryResult!=null?queryResult.doubleValue():0.0;
    }
    
    /**
     * Detail for the pesagens path, with the lot's batch as both batches and the weighing's
     * estrutura gerencial, which may be null.
     */
    public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromPesagens(final InstanciaConfiguracaoCustoIntegradoFiscal instancia,   final TipoValorCusto tipoValorCusto) {
    	
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select ");
	    hql.append("  batc as batchApropriacao  ");
	    hql.append(", batc as batchCustoGerencial  "); //OP.BATCH (origem = batc)
	    hql.append(", esge as estruturaGerencial "); //Estrutura gerencial (origem = pesa)
	    hql.append(", esge as estruturaGerencial "); //Estrutura gerencial (origem = pesa)
	    hql.append(", docu as documento "); //Documento
	    //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
	    hql.append(", mlcu.").append(tipoValorCusto.getFieldName()).append(" as vlCustoGerencialAsBigDecimal ");
	    String from = createDefaultCustoGerencialPesagensQuery(instancia, tipoValorCusto, param);
	    if (from == null) return new ArrayList<>();
	    hql.append(from);

    	// There is no group by, so each row carries one movement's value; for the same instance
    	// and value type, these rows add up to queryVlTotalCustoGerencialFromPesagens.
    	List<ApropriacaoCustoIntegradoFiscal> queryResult = dao.query(ApropriacaoCustoIntegradoFiscal.class, hql.toString(), param.toArray());
    	updateDadosInstanciaConfiguracaoItem(instancia, queryResult);
    	return queryResult;
    }

    /*
     * Query base: Custo Gerencial (Consumo) -- Pesagens
     */
    private String createDefaultCustoGerencialPesagensQuery(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto, List<Object> param) {
    	// Movements tied to a production-order weighing, with the batch and product group taken
    	// from the movement's cost lot.
    	StringBuffer hql = new StringBuffer();
    	hql.append("from MovimentoLoteCusto mlcu ");
    	hql.append("inner join mlcu.loteCusto locu ");
    	hql.append("inner join locu.batch batc ");
    	hql.append("inner join batc.produto prod ");
    	hql.append("inner join prod.grupoProduto grpr ");
    	hql.append("inner join mlcu.pesagemOrdemProducao peop ");
    	hql.append("inner join peop.pesagem pesa ");
    	hql.append("inner join mlcu.documento docu ");
    	// A left join keeps weighings without a structure, so a null estrutura gerencial does not
    	// remove that cost from either the total or the detail.
    	hql.append("left join pesa.estruturaGerencial esge "); //campo pode estar nulo
		hql.append("where 1=1 ");
		//Custo Consumo
    	hql.append("and mlcu.tipoCusto = '13' ");
    	// The period here is the movement date. Unlike misturas, this path applies no inheritance
    	// filter.
    	hql.append("and mlcu.dtMovimento between ? and ? ");
    	//Parâmetros querys
		GeradorCustoIntegradoFiscal gerador = instancia.getGeradorCustoIntegradoFiscal();
    	param.add(gerador.getDtInicial());
    	param.add(gerador.getDtFinal());
    	Set<Integer> cdsGruposProdutos = instancia.getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosRateio();
    	if(CollectionsUtil.isEmpty(cdsGruposProdutos)) return null; //Não havendo informações(configuração) , assumimos que não tenha valor a ser rateado
    	HQLUtil.hugeInHQL(new ArrayList(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);
    	return hql.toString();
    }

    /* ################################
     * 
     * MISTURAS
     * 
     * ################################
     */
    public Double queryVlTotalCustoGerencialFromMisturas(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto) {
    	
    	// Total for the misturas path, summing over the same movements the detail method returns.
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	hql.append("sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal ");//Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
    	String from = createDefaultCustoGerencialMisturasQuery(instancia, tipoValorCusto, param);
    	if (from == null) return 0.0;
    	hql.append(from);
    	
    	BigDecimal queryResult = (BigDecimal)dao.uniqueResult(hql.toString(), param.toArray());
    	return queryResult!=null?queryResult.doubleValue():0.0;
    }
    
    /**
     * Detail for the misturas path: one row per mix-consumption movement, with the estrutura
     * gerencial taken from the mix item and possibly null.
     */
    public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromMisturas(final InstanciaConfiguracaoCustoIntegradoFiscal instancia,   final TipoValorCusto tipoValorCusto) {
    	
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select ");
	    hql.append("  batc as batchApropriacao  ");
	    hql.append(", batc as batchCustoGerencial  "); //OP.BATCH (origem = batc)
	    hql.append(", esge as estruturaGerencial "); //Estrutura gerencial (origem = cmit)
	    hql.append(", docu as documento "); //Documento
	    //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
	    hql.append(", mlcu.").append(tipoValorCusto.getFieldName()).append(" as vlCustoGerencialAsBigDecimal ");
	    String from = createDefaultCustoGerencialMisturasQuery(instancia, tipoValorCusto, param);
	    if (from == null) return new ArrayList<>();
	    hql.append(from);

    	List<ApropriacaoCustoIntegradoFiscal> queryResult = dao.query(ApropriacaoCustoIntegradoFiscal.class, hql.toString(), param.toArray());
    	updateDadosInstanciaConfiguracaoItem(instancia, queryResult);
    	return queryResult;
    }

    /*
     * Query base: Custo Gerencial (Consumo) -- Misturas
     */
    private String createDefaultCustoGerencialMisturasQuery(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final TipoValorCusto tipoValorCusto, List<Object> param) {
    	// Movements tied to a consumoMisturaItem, with the batch and product group taken from the
    	// cost lot.
    	StringBuffer hql = new StringBuffer();
    	hql.append("from MovimentoLoteCusto mlcu ");
    	hql.append("inner join mlcu.loteCusto locu ");
    	hql.append("inner join locu.batch batc ");
    	hql.append("inner join batc.produto prod ");
    	hql.append("inner join prod.grupoProduto grpr ");
    	hql.append("inner join mlcu.consumoMisturaItem cmit ");
    	hql.append("inner join mlcu.documento docu ");
    	hql.append("left join cmit.estruturaGerencial esge "); //campo pode estar nulo
		// Movements flagged 'N' or with no flag pass, as on the opening-items path; any other
		// origemMovimentoHeranca value is excluded. The parentheses matter because later
		// conditions are joined with and.
		hql.append("where (mlcu.origemMovimentoHeranca = 'N' or mlcu.origemMovimentoHeranca is null) ");
		//Custo Consumo
    	hql.append("and mlcu.tipoCusto = '14' ");
    	hql.append("and mlcu.dtMovimento between ? and ? ");
    	//Parâmetros querys
		GeradorCustoIntegradoFiscal gerador = instancia.getGeradorCustoIntegradoFiscal();
    	param.add(gerador.getDtInicial());
    	param.add(gerador.getDtFinal());
    	Set<Integer> cdsGruposProdutos = instancia.getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosRateio();
    	if(CollectionsUtil.isEmpty(cdsGruposProdutos)) return null; //Não havendo informações(configuração) , assumimos que não tenha valor a ser rateado
    	HQLUtil.hugeInHQL(new ArrayList(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);
    	return hql.toString();
    }
    
    /* ################################
     * 
     * INFORMES
     * 
     * ################################
     */
    public Double queryVlTotalCustoGerencialFromInformes(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, 
    		final EstruturaGerencial estruturaGerencial, final TipoValorCusto tipoValorCusto) {
    	
    	// Total for the informes path, limited to the one estrutura gerencial given by the caller
    	// and to the generator's company.
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select   ");
    	hql.append("sum(mlcu.").append(tipoValorCusto.getFieldName()).append(" ) as vlCustoGerencialAsBigDecimal ");//Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
    	String from = createDefaultCustoGerencialInformesQuery(instancia, estruturaGerencial, tipoValorCusto,  param);
    	if (from == null) return 0.0;
    	hql.append(from);
    	
    	BigDecimal queryResult = (BigDecimal)dao.uniqueResult(hql.toString(), param.toArray());
    	return queryResult!=null?queryResult.doubleValue():0.0;
    }

    /**
     * Detail for the informes path for a single estrutura gerencial; results for several
     * structures need one call per structure.
     */
    public List<ApropriacaoCustoIntegradoFiscal> queryApropriacoesFromInformes(final InstanciaConfiguracaoCustoIntegradoFiscal instancia,   
    		final EstruturaGerencial estruturaGerencial, final TipoValorCusto tipoValorCusto) {
    	
    	List<Object> param = new ArrayList<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append("select  ");
        hql.append("  batc as batchApropriacao   ");
        hql.append(", batc as batchCustoGerencial   ");
        hql.append(", esge as estruturaGerencial "); //Estrutura gerencial (origem = opem)
        hql.append(", docu as documento "); //Documento (origem = mlcu.docu)
	    //Atualmente o apropriador só suporta Enum = CUSTO_GERENCIAL
	    hql.append(", mlcu.").append(tipoValorCusto.getFieldName()).append(" as vlCustoGerencialAsBigDecimal ");
    	String from = createDefaultCustoGerencialInformesQuery(instancia, estruturaGerencial, tipoValorCusto, param);
    	if (from == null) return new ArrayList<>();
    	hql.append(from);

    	List<ApropriacaoCustoIntegradoFiscal> queryResult = dao.query(ApropriacaoCustoIntegradoFiscal.class, hql.toString(), param.toArray());
    	updateDadosInstanciaConfiguracaoItem(instancia, queryResult);
    	return queryResult;
    }

    /*
     * Query base: Custo Gerencial (Consumo) -- Informes
     */
    private String createDefaultCustoGerencialInformesQuery(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final EstruturaGerencial estruturaGerencial,
    		final TipoValorCusto tipoValorCusto, List<Object> param) {
    	// Movements tied to an informe, reached through its operation's per-company entries, which
    	// supply both the company filter and the estrutura gerencial.
    	StringBuffer hql = new StringBuffer();
    	hql.append("from MovimentoLoteCusto mlcu ");
    	hql.append("inner join mlcu.loteCusto locu ");
    	hql.append("inner join locu.batch batc ");
    	hql.append("inner join batc.produto prod ");
    	hql.append("inner join prod.grupoProduto grpr ");
    	hql.append("inner join mlcu.informe info ");
    	hql.append("inner join info.operacao oper ");
    	hql.append("inner join oper.operacoesEmpresas opem ");
    	hql.append("inner join opem.empresa empr ");
    	// An inner join is used here because an operation-company entry without a structure could
    	// not match the structure filter below anyway.
    	hql.append("inner join opem.estruturaGerencial esge ");
    	hql.append("inner join mlcu.documento docu ");
		hql.append("where 1=1 ");
		GeradorCustoIntegradoFiscal gerador = instancia.getGeradorCustoIntegradoFiscal();
		//por empresa
		hql.append("and empr.cdEmpresa = ? ");
    	// The four values are added in the order of their markers: company, start date, end date,
    	// structure id. The generator must have an empresa.
    	param.add(gerador.getEmpresa().getCdEmpresa());
		//período
    	hql.append("and mlcu.dtMovimento between ? and ? ");
    	param.add(gerador.getDtInicial());
    	param.add(gerador.getDtFinal());
    	//estrutura gerencial
    	hql.append("and esge.idEstruturaGerencial = ? ");
    	// estruturaGerencial must be non-null; its id limits the rows to that one structure.
    	param.add(estruturaGerencial.getIdEstruturaGerencial());
    	
		//despesas MOD ou GGF
    	hql.append("and mlcu.tipoValorCustoOperacional  in ('GGF','MOD')");//TODO VERIFICAR MUDANÇA DE REGRAS
    	Set<Integer> cdsGruposProdutos = instancia.getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosRateio();
    	if(CollectionsUtil.isEmpty(cdsGruposProdutos)) return null; //Não havendo informações(configuração) , assumimos que não tenha valor a ser rateado
    	HQLUtil.hugeInHQL(new ArrayList(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);
    	return hql.toString();
    }
 
    /* ################################
     * 
     * OUTROS Valores Não Apropriados
     * 
     * ################################
     */
    public Double queryValorNaoApropriado(final InstanciaConfiguracaoCustoIntegradoFiscal instancia, final Set<EstruturaGerencial> estruturasGerenciais, TipoValorCusto tipoValorCusto) {
    	//TODO NECESSÁRIO, ATENDER TODOS OS USOS GERENCIAIS QUE PERMITE RATEIO, NA TELA: RELATÓRIO FATURAMENTO DE NOTAS 
    	return null;
    }
   
	
    /**
     * Sets the owning instance and copies its usuarioStamp onto every row; an empty list leaves
     * nothing to do. It only changes the objects in memory, and nothing here saves them.
     */
    private void updateDadosInstanciaConfiguracaoItem(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao, List<ApropriacaoCustoIntegradoFiscal> queryResult) {
    	 for (ApropriacaoCustoIntegradoFiscal apropriacao : queryResult) {
    		 apropriacao.setInstanciaConfiguracaoCustoIntegradoFiscal(instanciaConfiguracao);
    		 apropriacao.setUsuarioStamp(instanciaConfiguracao.getUsuarioStamp());
    	 }
    }
}
