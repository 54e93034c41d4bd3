/*
 * Produces two report lists from ResumoMovimentoQuimicoDAO queries, and each first rewrites the
 * filter's product-group codes into a query fragment. The monthly summary is sorted by a
 * comparator chosen from the filter's report type. The net-consumption report expands each DAO row
 * into one entry per matching product group, and it blanks group codes on levels greater than the
 * requested one. It then merges equal entries by summing quantity and value. Both public methods
 * change the filter they receive.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.TipoRelatorioResumoMovimentoQuimico;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.dao.ResumoMovimentoQuimicoDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.ResumoMovimentoQuimicoFilter;
import com.belrifen.antara.materiais.estoque.dto.ConsumoLiquidoPorLinhaDTO;
import com.belrifen.antara.materiais.estoque.dto.ResumoMovimentoMesDTO;
import com.belrifen.antara.materiais.estoque.dto.ResumoMovimentoMesDTOMesGrupoOperacaoComparator;
import com.belrifen.antara.materiais.estoque.dto.ResumoMovimentoMesDTOMesOperacaoComparator;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ResumoMovimentoQuimicoService {

    @Resource
    protected ResumoMovimentoQuimicoDAO resumoMovimentoQuimicoDAO;

    @Resource(name="GrupoProdutoBO")
    protected GrupoProdutoBO grupoProdutoBO;


    /**
     * Sorts the DAO's list in place and returns that same list. OPERACAO_ESTOQUE selects
     * ResumoMovimentoMesDTOMesOperacaoComparator, and any other report type, null included,
     * selects ResumoMovimentoMesDTOMesGrupoOperacaoComparator.
     */
    public List<ResumoMovimentoMesDTO> reportResumoMovimentoMes(ResumoMovimentoQuimicoFilter filter) {
        updateCdsGruposProdutos(filter);

        List<ResumoMovimentoMesDTO> result = resumoMovimentoQuimicoDAO.queryResumoMovimentoMes(filter);

        if (TipoRelatorioResumoMovimentoQuimico.OPERACAO_ESTOQUE == filter.getDmTipoRelatorio()) {
            Collections.sort(result, new ResumoMovimentoMesDTOMesOperacaoComparator());
        } else {
            Collections.sort(result, new ResumoMovimentoMesDTOMesGrupoOperacaoComparator());
        }
        
        return result;
    }

    public List<ConsumoLiquidoPorLinhaDTO> reportConsumoLiquidoPorLinha(ResumoMovimentoQuimicoFilter filter) {
        updateCdsGruposProdutos(filter);

        List<ConsumoLiquidoPorLinhaDTO> listaConsumo = resumoMovimentoQuimicoDAO.queryConsumoLiquidoPorLinha(filter);
        listaConsumo = buscaGruposNiveisAcima(filter, listaConsumo);
        List<ConsumoLiquidoPorLinhaDTO> novaLista = new ArrayList<>();


        // Keeps the first occurrence of each entry, as ConsumoLiquidoPorLinhaDTO.equals defines
        // it, and adds later equal entries into it. Two equal entries with quantities 2 and 3
        // leave one entry with 5, and values are summed the same way, both via DecimalUtil.somar
        // with 6 as its first argument.
        for (ConsumoLiquidoPorLinhaDTO consumo : listaConsumo) {
            if( novaLista.contains(consumo)){

                ConsumoLiquidoPorLinhaDTO consumoAux = novaLista.get(novaLista.indexOf(consumo));
                consumoAux.setQtConsumo(DecimalUtil.somar(6, consumoAux.getQtConsumo(), consumo.getQtConsumo()));
                consumoAux.setVlConsumo(DecimalUtil.somar(6, consumoAux.getVlConsumo(), consumo.getVlConsumo()));
                
            } else {
                novaLista.add(consumo);
            }
        }
        
        
       
        return novaLista;
    }


    /**
     * Replaces the raw code list with the fragment " and grpr.cdGrupoProduto in (ids) ", where ids
     * come from grupoProdutoBO.geraIDs. A blank list becomes the empty string, so no condition is
     * added. Because the filter is overwritten, a second call on the same filter passes the
     * already built fragment to geraIDs.
     */
    private void updateCdsGruposProdutos(ResumoMovimentoQuimicoFilter filter) {

        StringBuilder cdsGruposProdutos = new StringBuilder();

        if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())){
            cdsGruposProdutos.
                    append(" and grpr.cdGrupoProduto in (").
                    append( grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()) ).
                    append(") ")    ;
        }
        filter.setCdsGruposProdutos(cdsGruposProdutos.toString());
    }
    
    /**
     * Loads the groups matching an empty GrupoProduto example. For each consumption row it emits
     * one new entry per group whose code equals the row's analytic or synthetic code, copying
     * value, quantity and quebra. A row with analytic 10 and synthetic 3, where groups 10 and 3
     * exist, yields two entries: group 10 in the analytic slot and group 3 in the synthetic slot.
     */
    private List<ConsumoLiquidoPorLinhaDTO> buscaGruposNiveisAcima(ResumoMovimentoQuimicoFilter filter, List<ConsumoLiquidoPorLinhaDTO> listaConsumo){
        
        GrupoProduto grupoProduto = new GrupoProduto();
        List<GrupoProduto> listaGrupos = grupoProdutoBO.queryByExample(grupoProduto);
        List<ConsumoLiquidoPorLinhaDTO> novaLista = new ArrayList<>();
        
        for(ConsumoLiquidoPorLinhaDTO listaConsumoRetorno :listaConsumo){
            for(GrupoProduto grupos:listaGrupos){
                if(grupos.getCdGrupoProduto().equals(listaConsumoRetorno.getCdGrupoProdutoAnalitico() ) || grupos.getCdGrupoProduto().equals(listaConsumoRetorno.getCdGrupoProdutoSintetico())){
                    
                    ConsumoLiquidoPorLinhaDTO resumoView = new ConsumoLiquidoPorLinhaDTO();
                    resumoView.setNrNivel(grupos.getNrNivel());
                    
                    // When a group code equals both of the row's codes, the analytic slot wins and
                    // the synthetic slot stays empty.
                    if(grupos.getCdGrupoProduto().equals(listaConsumoRetorno.getCdGrupoProdutoAnalitico())){
                        resumoView.setCdGrupoProdutoAnalitico(grupos.getCdGrupoProduto());
                        resumoView.setNmGrupoProdutoAnalitico(grupos.getNmGrupoProduto());
                    } else {
                        resumoView.setCdGrupoProdutoSintetico(grupos.getCdGrupoProduto());
                        resumoView.setNmGrupoProdutoSintetico(grupos.getNmGrupoProduto());
                    }
                    
                    resumoView.setDmAnaliticoSintetico(grupos.getDmAnaliticoSintetico());
                    resumoView.setVlConsumo(listaConsumoRetorno.getVlConsumo());
                    resumoView.setQtConsumo(listaConsumoRetorno.getQtConsumo());
                    resumoView.setQuebra(listaConsumoRetorno.getQuebra());
                    novaLista.add(resumoView);
                }
            }
        }
        
        // Trimming applies only if some entry sits exactly at the filter's level; otherwise the
        // list returns unchanged. With level 2, entries at level 3 lose their synthetic code and
        // name, and those marked "A" also lose their analytic ones. Entries at levels 1 and 2 keep
        // theirs.
        Integer nivel = filter.getCdNivelGrupoProduto();
        for(ConsumoLiquidoPorLinhaDTO filtraLista:novaLista){
            if(nivel.equals(filtraLista.getNrNivel() ) ) {
                for(ConsumoLiquidoPorLinhaDTO apagaLista:novaLista){
                    if(!nivel.equals(apagaLista.getNrNivel())){
                        if(apagaLista.getNrNivel()>nivel){
                            apagaLista.setCdGrupoProdutoSintetico(null);
                            apagaLista.setNmGrupoProdutoSintetico(null);
                            if("A".equals(apagaLista.getDmAnaliticoSintetico())){
                                apagaLista.setCdGrupoProdutoAnalitico(null);
                                apagaLista.setNmGrupoProdutoAnalitico(null);
                            }
                        }
                    }
                }
                return novaLista;
            }
        }
        return novaLista;
    }

}
