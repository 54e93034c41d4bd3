package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItemFormacaoDTO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FichaTecnicaBO extends BOTemplate {

    /**
     * Reports whether the same technical sheet (same company, sheet number and pessoa) already has
     * a higher nrVersao than the sheet this item belongs to. For example, an item on version 2
     * returns true when version 3 or later exists.
     */
    public Boolean hasNewVersionFichaTecnica(Integer idFtEspessuraItem) throws AntaraException {
        FtEspessuraItem ftEspessuraItem = this.getPesquisaFtEspessuraLoad(idFtEspessuraItem);
        // The query parameters walk the whole chain from item up to FichaTecnica, so any broken
        // link makes the answer false instead of throwing a NullPointerException.
        if (this.validaFtEspessuraItem(ftEspessuraItem)) {
            StringBuffer hql = new StringBuffer();
            ArrayList<Object> params = new ArrayList<Object>();

            hql.append("select ftei.idFtEspessuraItem ");
            hql.append("from FtEspessuraItem as ftei ");
            hql.append("where ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.empresa = ?  ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getEmpresa());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.nrFichaTecnica = ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrFichaTecnica());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.pessoa = ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
            hql.append("  and ftei.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.nrVersao > ? ");
            params.add(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrVersao());

            List result = this.dao.query(hql.toString(), params.toArray());
            if (result != null && result.size() > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }


    /**
     * Checks each link from item to FichaTecnica in the same order the getters are chained
     * elsewhere; a null item also counts as invalid.
     */
    private boolean validaFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        if (ftEspessuraItem == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase() == null) {
            return false;
        }
        if (ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns an active item whose sheet is the highest version for its pessoa, number and
     * company, reached through a raw material of the given product, limited to colors with a
     * product in elaboration.
     */
    public FtEspessuraItem getFtEspessuraItem(Produto produto, String dmTipoFicha) {

        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select fteit  ");
        hql.append("from FtMateriaPrima as ftmp ");
        hql.append("inner join ftmp.ftOperacionalItem as ftoi ");
        hql.append("inner join ftoi.ftTonalidade as ftto ");
        hql.append("inner join ftto.ftCores as ftco ");
        hql.append("inner join ftco.ftEspessuras as ftes ");
        hql.append("inner join ftes.ftEspessurasItens as fteit ");
        hql.append("inner join ftto.ftProcedencia as ftpr ");
        hql.append("inner join ftpr.ftFase as ftfa ");
        hql.append("inner join ftfa.fichaTecnica as fite ");
        hql.append("where fite.nrVersao = ( select max(ft.nrVersao) ");
        hql.append("                       from FichaTecnica as ft ");
        hql.append("                       where ft.pessoa = fite.pessoa ");
        hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
        hql.append("                       and ft.empresa = fite.empresa ) ");
        hql.append(" and ftco.produtoEmElaboracao is not null ");
        hql.append(" and ftmp.produto.cdProduto = ? ");
        hql.append(" and fite.dmSituacao = 'A' ");
        params.add(produto.getCdProduto());

        // A null type means any sheet type matches.
        if (dmTipoFicha != null) {
            hql.append("  and fite.dmTipoFichaTecnica = ? ");
            params.add(dmTipoFicha);
        }

        List<FtEspessuraItem> listFtEspessurasItem = (List<FtEspessuraItem>) dao.query(hql.toString(), params.toArray());

        // When several items qualify only the first row is returned, and the query has no order
        // by, so which one is returned is not fixed; an empty result gives null.
        return listFtEspessurasItem.size() > 0 ? listFtEspessurasItem.get(0) : null;
    }

    /**
     * Counts raw materials linked through the tonality of the item's color. The inner joins make
     * the count zero when any link is absent, so the result is false rather than an error.
     */
    public boolean fichaTecnicaContemMateriaPrima(Integer idEspessuraItem) {
    	StringBuffer hql = new StringBuffer();
    	hql.append("select count(mapr) ");
    	hql.append("from FtEspessuraItem esit ");
    	hql.append("inner join esit.ftEspessura espe ");
    	hql.append("inner join espe.ftCor fcor ");
    	hql.append("inner join fcor.ftTonalidade fton ");
    	hql.append("inner join fton.ftOperacionaisItens opit ");
    	hql.append("inner join opit.ftMateriasPrimas mapr ");
    	hql.append("where 1=1 ");
    	hql.append("and esit.idFtEspessuraItem = ? ");
    	
    	Number count = (Number) dao.uniqueResult(hql.toString(), idEspessuraItem);
    	
    	return count.longValue() > 0;
    }
    
    public void saveParametroFicha(ParametroFichaTecnica parametroFichaTecnica) {
        this.dao.save(parametroFichaTecnica);
    }
    
    /**
     * Lists active sheets of a company that have a color producing the given product, used to find
     * other sheets with the same final product.
     */
    @SuppressWarnings("unchecked")
	public List<FichaTecnica> fichasTecnicasComMesmoProdutoFinal(Integer cdEmpresa, Integer idFichaTecnica, Produto produto) {
        
    	HQLBuilder hql = new HQLBuilder();
    	hql.append("select distinct ft ");
    	hql.append("from FichaTecnica ft ");
    	hql.append("inner join ft.ftFases fase ");
    	hql.append("inner join fase.ftProcedencias proc ");
    	hql.append("inner join proc.ftTonalidades tona ");
    	hql.append("inner join tona.ftCores cor ");
    	hql.append("where cor.produto.cdProduto = ? ",produto.getCdProduto());
    	hql.append(" and ft.empresa.cdEmpresa = ? ", cdEmpresa);
    	hql.append(" and ft.dmSituacao = 'A' ");
    	
    	// Passing the current sheet id leaves that sheet out of the list; null keeps every match.
    	if(idFichaTecnica != null)
    		hql.append(" and ft.idFichaTecnica <> ? ",idFichaTecnica);
    	
    	List<FichaTecnica> result = this.dao.query(hql.toString(), hql.toParameters().toArray());
        // The returned string is discarded; the call is made only for its effect on each entity
        // before the list is handed back.
        for (FichaTecnica fichaTecnica : result) {
            fichaTecnica.toFormattedString();
        }
		return result;
    }
    
    /**
     * Looks each selected DTO up again within the company, keeping the selection order and
     * producing one entry per DTO, duplicates included.
     */
    public List<FtEspessuraItem> getFtEspessuras(List<FtEspessuraItemFormacaoDTO> selecionadas, Empresa empresa) {
        List<FtEspessuraItem> ftEspessurasSelecionadas = new ArrayList<FtEspessuraItem>();


        for (FtEspessuraItemFormacaoDTO source : selecionadas) {

            FtEspessuraItem ftEspessuraItem = this.getPesquisaFtEspessuraItem(source.getIdFtEspessuraItem(), empresa);

            ftEspessurasSelecionadas.add(ftEspessuraItem);
        }

        return ftEspessurasSelecionadas;
    }

    /**
     * Distinct keeps a raw material once even when several color, thickness or item paths lead to
     * it.
     */
    public List<FtMateriaPrima> buscaFtMateriasPrimas(FtEspessuraItem ftEspessuraItem) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct mapr ");
        hql.append("from FtMateriaPrima mapr ");
        hql.append("inner join mapr.produto prod ");
        hql.append("inner join mapr.ftOperacionalItem opit ");
        hql.append("inner join opit.ftTonalidade tona ");
        hql.append("inner join tona.ftCores core ");
        hql.append("inner join core.ftEspessuras espe ");
        hql.append("inner join espe.ftEspessurasItens esit ");
        hql.append("where 1=1 ");
        hql.append("and esit.idFtEspessuraItem = :idFtEspessuraItem ");
        parameters.put("idFtEspessuraItem", ftEspessuraItem.getIdFtEspessuraItem());

        return (List<FtMateriaPrima>) this.dao.namedQuery(hql.toString(), parameters);
    }
    
    /**
     * Loads the highest version of the sheet with the same pessoa, company and number; the
     * subquery and outer query share the same three parameters. The given sheet must carry a
     * pessoa and an empresa.
     */
    public FichaTecnica getUltimaVersaoFicha(FichaTecnica ficha){
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append(" select ft ");
        hql.append(" from FichaTecnica as ft ");
        hql.append(" inner join ft.pessoa as pes ");
        hql.append(" inner join ft.empresa emp ");
        hql.append(" where pes.cdPessoa = :cdPessoa ");
        hql.append(" and ft.nrVersao = ( select MAX(ft2.nrVersao)  ");
        hql.append("                     from FichaTecnica as ft2  ");
        hql.append("                     inner join ft2.pessoa as pes2  ");
        hql.append("                     inner join ft2.empresa as emp2  ");
        hql.append("                     where pes2.cdPessoa = :cdPessoa ");
        hql.append("                     and emp2.cdEmpresa = :cdEmpresa ");
        hql.append("                     and ft2.nrFichaTecnica = :nrFicha ) ");
        hql.append(" and emp.cdEmpresa = :cdEmpresa ");
        hql.append(" and ft.nrFichaTecnica = :nrFicha ");

            params.put("nrFicha", ficha.getNrFichaTecnica());
            params.put("cdPessoa", ficha.getPessoa().getCdPessoa());
            params.put("cdEmpresa", ficha.getEmpresa().getCdEmpresa());


        return (FichaTecnica) dao.uniqueNamedQuery(hql.toString(), params);
    }
    
    /**
     * Returns labels such as "12-Standard" for every opening configuration that points to an item
     * of the given sheet.
     */
    @SuppressWarnings("unchecked")
	private List<String> queryFichaTecnicaUsandoConfiguracaoAberturaOP(FichaTecnica fichaTecnicaAntiga) {
    	Set<Integer> idsFtEspessurasItens = this.getIdsFtEspessurasItens(fichaTecnicaAntiga);
    	
    	// With no items the method returns null, not an empty list, so callers must handle null.
    	if (CollectionsUtil.isEmpty(idsFtEspessurasItens)) {
    		return null;
    	}
    	
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	StringBuilder hql = new StringBuilder();
    	hql.append("select (conf.cdConfiguracaoParametrosAberturaOP || '-' || conf.nmConfiguracaoParametrosAberturaOP) ");
    	hql.append("from ConfiguracaoParametrosAberturaOP conf ");
    	hql.append("inner join conf.ftEspessuraItem ftei ");
    	hql.append("where 1 = 1 ");
    	
        // The item ids become the restriction through the range parser, which is why the named
        // parameter map stays empty.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("ftei.idFtEspessuraItem", idsFtEspessurasItens, true);
        hql.append(" and ").append(parser.hql());
        
        List<String> result = (List<String>) this.dao.namedQuery(hql.toString(), parameters);
        
    	return result;
    }
    
	/**
	 * Collects the id of every item under every phase, origin, tonality, color and thickness.
	 * Empty levels are skipped, a null sheet gives an empty set, and the set keeps each id once.
	 */
	private Set<Integer> getIdsFtEspessurasItens(FichaTecnica fichaTecnicaAntiga) {
		Set<Integer> idsFtEspessurasItens = new HashSet<Integer>();
    	
		if (fichaTecnicaAntiga != null) {
			for (FtFase ftFase : fichaTecnicaAntiga.getFtFases()) {
				if (CollectionsUtil.isNotEmpty(ftFase.getFtProcedencias())) {
					for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
						if (CollectionsUtil.isNotEmpty(ftProcedencia.getFtTonalidades())) {
							for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
								if (CollectionsUtil.isNotEmpty(ftTonalidade.getFtCores())) {
									for (FtCor ftCor : ftTonalidade.getFtCores()) {
										if (CollectionsUtil.isNotEmpty(ftCor.getFtEspessuras())) {
											for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
												if (CollectionsUtil.isNotEmpty(ftEspessura.getFtEspessurasItens())) {
													for (FtEspessuraItem ftEspessuraItem : ftEspessura.getFtEspessurasItens()) {
														idsFtEspessurasItens.add(ftEspessuraItem.getIdFtEspessuraItem());
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return idsFtEspessurasItens;
	}
    
    @SuppressWarnings("unchecked")
	public FtEspessuraItem getUniqueFtEspessuraItemFromProduto(  String cdProduto,
            													 Empresa empresa ) {
    	
        // A null product code yields null without touching the database; empresa must be non-null
        // because its code is read below.
        if (cdProduto == null) {
            return null;
        }

        HQLBuilder hql = new HQLBuilder();
        	hql.append(" select distinct ftei ");
        	hql.append(" from FtEspessuraItem ftei ");
        	hql.append(" inner join ftei.ftEspessura ftes ");
        	hql.append(" inner join ftes.ftCor ftcor ");
        	hql.append(" inner join ftes.ftComposicoes ftco ");
        	hql.append(" inner join ftco.ftOperacionalItem ftoi ");
        	hql.append(" inner join ftoi.ftTonalidade ftto ");
        	hql.append(" inner join ftto.ftProcedencia ftpr ");
        	hql.append(" inner join ftpr.ftFase ftfa ");
        	hql.append(" inner join ftfa.fichaTecnica fite ");
        	hql.append(" inner join ftcor.produto prod ");
        	hql.append(" where fite.dmVersaoLiberada = 'S' ");
        	hql.append(" and fite.dmSituacao = 'A' ");
        	hql.append(" and prod.cdProduto = :cdProduto ", cdProduto);
        	hql.append(" and fite.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        	// only unique when no other released, active item exists for the same product
        	hql.append(" and not exists ( from FtEspessuraItem ftei2 ");
        	hql.append(" \t\tinner join ftei2.ftEspessura ftes2 ");
        	hql.append(" \t\tinner join ftes2.ftCor ftcor2 ");
        	hql.append(" \t\tinner join ftes2.ftComposicoes ftco2 ");
        	hql.append(" \t\tinner join ftco2.ftOperacionalItem ftoi2 ");
        	hql.append(" \t\tinner join ftoi2.ftTonalidade ftto2 ");
        	hql.append(" \t\tinner join ftto2.ftProcedencia ftpr2 ");
        	hql.append(" \t\tinner join ftpr2.ftFase ftfa2 ");
        	hql.append(" \t\tinner join ftfa2.fichaTecnica fite2 ");
        	hql.append(" \t\tinner join ftcor2.produto prod2 ");
        	hql.append(" \t\twhere fite2.dmVersaoLiberada = 'S' ");
        	hql.append(" \t\tand fite.empresa.cdEmpresa = fite2.empresa.cdEmpresa ");
        	hql.append(" \t\tand fite2.dmSituacao = 'A' ");
        	hql.append(" \t\tand prod = prod2 and ftei <> ftei2 ) ");

        return (FtEspessuraItem) this.dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
    }
    
}
