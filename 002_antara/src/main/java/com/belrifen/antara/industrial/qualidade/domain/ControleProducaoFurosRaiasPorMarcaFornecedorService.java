/*
 * Builds the per-brand production control report rows by enriching the DAO query results in a
 * fixed sequence. getReportList picks the full or simplified query by report type and fills the
 * closed totals per brand. It then converts the closed quantity to m2, merges rows that share
 * estado pele, fornecedor, marca and entry date, and attaches furo and raia defect totals. For the
 * full report only, it adds the standard yield and caleiro values, and last it drops rows below
 * the filter's peMinimaMedicaoPartida when one is set. The private steps change the same list in
 * place, so the order of calls matters.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.ControleProducaoFurosRaiasReportType;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoPadraoFinder;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoPadraoPorPesoMedio;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoWetBlueEsperadoView;
import com.belrifen.antara.industrial.qualidade.dao.ControleProducaoFurosRaiasPorMarcaFornecedorDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoFurosRaiasPorMarcaFornecedorService {
    
    @Resource
    private ControleProducaoFurosRaiasPorMarcaFornecedorDAO controleProducaoPorExpedienteDAO;
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;
    
    public List<ControleProducaoMarcaFornecedorView> getReportList(ControleProducaoMarcaFornecedorFilter filter) {
        
        List<ControleProducaoMarcaFornecedorView> result = null;
        if (ControleProducaoFurosRaiasReportType.CONTROLE_PRODUCAO == filter.getReportType()) {
            result = controleProducaoPorExpedienteDAO.getReportList(filter);
            
        } else {
            result = controleProducaoPorExpedienteDAO.getReportListSimplificado(filter);            
        }
        
        // Brand codes taken from the query rows and reused as the key set for the closed-totals
        // and defect queries, and for the caleiro query in the full report. Taking them before the
        // merge loses nothing, since merging never adds a brand.
        Set<Object> cdsMarcaFornecedor = CollectionsUtil.hashSet(result, "cdMarcaFornecedor"); 
        
        // Must run before converteQtGerParaM2EReduz, which reads the unit id and
        // qtGerTotalEncerramento set here.
        updateQtdesEncerradasPorMarca(result, filter.getEmpresa().getCdEmpresa(), cdsMarcaFornecedor);
        converteQtGerParaM2EReduz(result, filter);
        // Runs after the merge, so each remaining merged row receives its brand's defect totals
        // once.
        updateQtdesRaiasFuros(result, controleProducaoPorExpedienteDAO.getQtdesRaiasFuros(filter, cdsMarcaFornecedor));
        
        if (ControleProducaoFurosRaiasReportType.CONTROLE_PRODUCAO == filter.getReportType()) {
            updateRendimentoPadrao(result);
            updateVlCaleiroCurtimentoPorMarca(result, cdsMarcaFornecedor);
        }
        
        // Filtering comes last because it compares qtCouros, which the merge sums, with the closed
        // total filled in earlier.
        List<ControleProducaoMarcaFornecedorView> filteredResult = filterPeMinimaMedicaoPartida(result, filter);
        
        return filteredResult;
    }
    
    private List<ControleProducaoMarcaFornecedorView> filterPeMinimaMedicaoPartida(List<ControleProducaoMarcaFornecedorView> data, ControleProducaoMarcaFornecedorFilter filter) {
        
        // With no minimum set, the input list itself is returned unfiltered.
        if (null == filter.getPeMinimaMedicaoPartida()) {
            return data;
        }
        
        List<ControleProducaoMarcaFornecedorView> filtered = new ArrayList<>();        
        for (ControleProducaoMarcaFornecedorView row : data) {

            // The ratio of the row's qtCouros to its closed total, as computed by
            // DecimalUtil.relacao. Rows at or above the filter's minimum are kept, in input order.
            Double peJaMedido = DecimalUtil.relacao(row.getQtCouros(), row.getQtTotalEncerramento());
            
            if (peJaMedido >= filter.getPeMinimaMedicaoPartida()) {
                filtered.add(row);
            }            
        }
        return filtered;
    }
    
    private void updateQtdesRaiasFuros(List<ControleProducaoMarcaFornecedorView> result, List<ControleProducaoMarcaFornecedorView> qtdesRaiasFuros) {
        Map<String, ControleProducaoMarcaFornecedorView> mapRaiasFuros = createMap(qtdesRaiasFuros);
        for (ControleProducaoMarcaFornecedorView view : result) {
            // A brand with no defect rows is looked up as null, and that null is passed to
            // updateRaiaFuros.
            view.updateRaiaFuros(mapRaiasFuros.get(view.getCdMarcaFornecedor()));
        }
    }
    
    /**
     * Collapses defect rows to one view per brand code. The first row of a brand is copied into a
     * new view, so the DAO rows are not altered. Later rows add their furo, raia and
     * inspected-order counts to it through DecimalUtil.somar; for example, rows with 3 and 2 furos
     * for the same brand end as one entry holding their sum.
     */
    private HashMap<String, ControleProducaoMarcaFornecedorView> createMap(List<ControleProducaoMarcaFornecedorView> qtdesRaiasFuros) {
        HashMap<String, ControleProducaoMarcaFornecedorView> mapRaiasFuros = new HashMap<>();
        for (ControleProducaoMarcaFornecedorView controleProducaoExpedienteView : qtdesRaiasFuros) {
            
            ControleProducaoMarcaFornecedorView view = mapRaiasFuros.get(controleProducaoExpedienteView.getCdMarcaFornecedor());
            
            if (view == null) {
                view = new ControleProducaoMarcaFornecedorView();
                view.setCdMarcaFornecedor(controleProducaoExpedienteView.getCdMarcaFornecedor());
                view.setQtDefeitoFuro(controleProducaoExpedienteView.getQtDefeitoFuro());
                view.setQtDefeitoRaia(controleProducaoExpedienteView.getQtDefeitoRaia());
                view.setQtOrdemProducaoInspecionada(controleProducaoExpedienteView.getQtOrdemProducaoInspecionada());
                mapRaiasFuros.put(controleProducaoExpedienteView.getCdMarcaFornecedor(), view);
                
            } else {
                view.setQtDefeitoFuro(DecimalUtil.somar(view.getQtDefeitoFuro(), controleProducaoExpedienteView.getQtDefeitoFuro(), 0));
                view.setQtDefeitoRaia(DecimalUtil.somar(view.getQtDefeitoRaia(), controleProducaoExpedienteView.getQtDefeitoRaia(), 0));
                view.setQtOrdemProducaoInspecionada(DecimalUtil.somar(view.getQtOrdemProducaoInspecionada(), controleProducaoExpedienteView.getQtOrdemProducaoInspecionada(), 0));
            }
        }
        return mapRaiasFuros;
    }
    
    private void updateRendimentoPadrao(List<ControleProducaoMarcaFornecedorView> result) {
        // All standard yields are loaded once, and a single RendimentoPadraoPorPesoMedio finder is
        // shared by every row instead of one query per row.
        List<RendimentoWetBlueEsperadoView> listRendimentoPadrao = controleProducaoPorExpedienteDAO.getTodosRendimentosPadroes();
        RendimentoPadraoFinder rendimentoPadraoFinder = new RendimentoPadraoPorPesoMedio(listRendimentoPadrao);
        for (ControleProducaoMarcaFornecedorView controleProducaoMarcaFornecedorView : result) {
            controleProducaoMarcaFornecedorView.setRendimentoPadraoFinder(rendimentoPadraoFinder);
        }
    }
    
    private void updateQtdesEncerradasPorMarca(List<ControleProducaoMarcaFornecedorView> result, Integer cdEmpresa, Set<Object> cdsMarcaFornecedor) {
        Map<String, ControleProducaoMarcaFornecedorView> qtEncerradaPorMarcaFornecedor = controleProducaoPorExpedienteDAO.getQtdesEncerradasPorMarcaFornecedor(cdEmpresa, cdsMarcaFornecedor);
        
        // Rows whose brand is missing from the map keep their current values. All rows of the same
        // brand receive the same brand-level totals.
        for (ControleProducaoMarcaFornecedorView controleView : result) {
            ControleProducaoMarcaFornecedorView view = qtEncerradaPorMarcaFornecedor.get(controleView.getCdMarcaFornecedor());
            if (view != null) {
                controleView.setQtTotalEncerramento(view.getQtTotalEncerramento());
                controleView.setQtGerTotalEncerramento(view.getQtGerTotalEncerramento());
                controleView.setIdUnidadeMedidaEncerramento(view.getIdUnidadeMedidaEncerramento());
            }
        }
    }
    
    private void updateVlCaleiroCurtimentoPorMarca(List<ControleProducaoMarcaFornecedorView> result, Set<Object> cdsMarcaFornecedor) {
        Map<String, Double> vlCaleiroCurtimentoPorMarcaFornecedor = controleProducaoPorExpedienteDAO.getVlCaleiroCurtimentoPorMarcaFornecedor(cdsMarcaFornecedor);
        for (ControleProducaoMarcaFornecedorView controleView : result) {
            // Map.get yields null for a brand with no value, so such rows get
            // vlCaleiroRecurtimento set to null.
            controleView.setVlCaleiroRecurtimento(vlCaleiroCurtimentoPorMarcaFornecedor.get(controleView.getCdMarcaFornecedor()));
        }
    }
    
    // Converte a quantidade encerrada para m2 e agrupa as linhas por estado da pele, fornecedor, marca e data de entrada
    private void converteQtGerParaM2EReduz(List<ControleProducaoMarcaFornecedorView> result, ControleProducaoMarcaFornecedorFilter filter) {
        // LinkedHashMap keeps the groups in the order their first row appeared, so the rebuilt
        // list preserves the query order.
        Map<GenericKey, ControleProducaoMarcaFornecedorView> map = new LinkedHashMap<>();
        
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresa());
        UnidadeMedida unidadeM2 = parametroIndustrial.getUnidadeMedidaM2();
        
        for (ControleProducaoMarcaFornecedorView view : result) {
            
            // Converts only when the unit is known, is not already the m2 unit and there is a
            // quantity to convert.
            if (view.getIdUnidadeMedidaEncerramento() != null && !unidadeM2.getIdUnidadeMedida().equals(view.getIdUnidadeMedidaEncerramento())
                && view.getQtGerTotalEncerramento() != null) {
                Double qtConvertida = fatorConversaoBO.converteValores(view.getIdUnidadeMedidaEncerramento(), unidadeM2.getIdUnidadeMedida(), view.getQtGerTotalEncerramento());
                view.setQtGerTotalEncerramento(qtConvertida);
            }
            // Set on every row, including rows with no unit or quantity, so afterwards all rows
            // report the m2 unit.
            view.setIdUnidadeMedidaEncerramento(unidadeM2.getIdUnidadeMedida());
            GenericKey key = new GenericKey(new Object[] {view.getCdEstadoPele(), view.getCdPessoaFornecedor(), view.getCdMarcaFornecedor(), view.getDtEntrada()});
            // The first row of a key becomes the accumulator and is changed in place; later rows
            // with that key only add their weights and counts to it and are then dropped.
            if (map.containsKey(key)) {
                ControleProducaoMarcaFornecedorView somar = map.get(key);
                somar.setQtCouros(somaNotNull(somar.getQtCouros(), view.getQtCouros()));
                somar.setQtPeso(somaNotNull(somar.getQtPeso(), view.getQtPeso()));
                somar.setVlPesoDescarnadoAparado(somaNotNull(somar.getVlPesoDescarnadoAparado(), view.getVlPesoDescarnadoAparado()));
                somar.setVlPesoTransp(somaNotNull(somar.getVlPesoTransp(), view.getVlPesoTransp()));
                somar.setVlPesoAparasTotal(somaNotNull(somar.getVlPesoAparasTotal(), view.getVlPesoAparasTotal()));
                somar.setVlPesoDescarne(somaNotNull(somar.getVlPesoDescarne(), view.getVlPesoDescarne()));
                // The closed totals are per brand, not per row, so the first row's are kept as they are.
                somar.setVlPesoGordura(somaNotNull(somar.getVlPesoGordura(), view.getVlPesoGordura()));
                somar.setVlAparasFrigorifico(somaNotNull(somar.getVlAparasFrigorifico(), view.getVlAparasFrigorifico()));
                somar.setVlPesoVerdePago(somaNotNull(somar.getVlPesoVerdePago(), view.getVlPesoVerdePago()));
            } else {
                map.put(key, view);
            }
        }
        // The list is refilled in place rather than returned, so the list reference held by
        // getReportList sees the merged rows.
        result.clear();
        result.addAll(map.values());
        
    }
    
    /**
     * Both null gives null, so a value missing from every row stays missing. Otherwise a null side
     * counts as 0 and the sum goes through DecimalUtil.somar with 2 as the third argument; for
     * example, 1.5 and null give 1.5.
     */
    private Double somaNotNull(Double qtde, Double qtde2) {
        
        if (qtde == null && qtde2 == null) {
            return null;
        }
        
        qtde = qtde != null ? qtde : 0;
        qtde2 = qtde2 != null ? qtde2 : 0;

        return DecimalUtil.somar(qtde, qtde2, 2);
    }
    
}
