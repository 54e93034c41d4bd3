/*
 * Supports the cut-yield classification of hides in a production order. It loads and checks a
 * yield model for a company, totals a classification and computes its area-weighted cut
 * coefficient, and hands out the next measured hide not yet linked to a classified piece. It also
 * builds print-label data with converted areas and groups volume grading rows by volume or by
 * batch. Queries are built with HQLBuilder and run through the injected DaoManager, and returned
 * entities have their associations loaded with dao.initialize so callers can navigate them.
 * calculaTotalzadoresGrading flushes first and calls calaculaCoeficiente last, after the other
 * totals are set.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCortePele;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCortePeleMedida;
import com.belrifen.antara.classificacao.domain.EtiquetaClassificacaoAproveitamentoCortePelePrint;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItem;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItemFilter;
import com.belrifen.antara.classificacao.domain.QantidadesExporadasMedidoraOPView;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraRepository
public class ClassificacaoAproveitamentoCorteDAO {
    @Resource
    private DaoManager dao;
    
    /**
     * Gives the per-company industrial parameters; labels take the M2 and P2 area units from it.
     */
    @Resource(name = "ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;
    
    /**
     * Converts piece areas from the production order's managerial unit into the label units.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    
    /**
     * Runs the volume and batch grading queries, filling their (<set>) placeholder from the given
     * id set.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;
    
    /**
     * Loads the model by id and rejects it with a BusinessRuleException when it is inactive or not
     * linked to the given company. Only after both checks does it load its items, each item's
     * model and classification, and its company collection.
     */
    public ModeloAproveitamentoCorte getModelo(Integer idModelo, Empresa empresa) {
        ModeloAproveitamentoCorte modelo = dao.load(ModeloAproveitamentoCorte.class, idModelo);
        // The inactive check runs first, so a model that is both inactive and unlinked reports
        // only the inactivity message.
        if (AtivoInativo.INATIVO.equals(modelo.getDmSituacao())) {
            throw new BusinessRuleException(DefaultMessages.get("ESTE_MODELO_NAO_ESTA_ATIVO"));
        }

        if (!modelo.getEmpresas().contains(empresa)) {
            throw new BusinessRuleException(DefaultMessages.get("ESTE_MODELO_NAO_ESTA_ATIVO_PARA_ESTA_EMPRESA"));
        }

        dao.initialize(modelo);
        dao.initialize(modelo.getItensModelo());
        for (ModeloAproveitamentoCorteItem itemModelo : modelo.getItensModelo()) {
            dao.initialize(itemModelo);
            dao.initialize(itemModelo.getModeloAproveitamento());
            dao.initialize(itemModelo.getClassificacao());
            dao.initialize(itemModelo.getClassificacao().toFormattedString());
        }
        dao.initialize(modelo.getEmpresas());
        return modelo;
    }
    
    /**
     * Fills the order-level totals, exported quantities, classified area and coefficient on the
     * given classification. It returns early, changing nothing, when the classification has no
     * pieces.
     */
    @SuppressWarnings("null")
    public void calculaTotalzadoresGrading(ClassificacaoAproveitamentoCorte example) {
        // Flushing first makes pieces saved earlier in this session visible to the count query
        // below.
        dao.flush();
        
        List<ClassificacaoAproveitamentoCortePele> peles = example.getClassificacoesPeles();
        if (null == peles || peles.isEmpty()) {
            return ;
        }
        
        OrdemProducao ordemProducao = example.getOrdemProducao();
        // Counts pieces from every classification on the same production order, not only the ones
        // in this classification's list.
        Double quantidadePelesClassificadas = this.pesquisaPelesClassificadas(ordemProducao);
        
        // The balance is the order's principal quantity minus the classified count; for example
        // 120 principal and 45 counted pieces give 75.
        example.setQtSaldoOP(DecimalUtil.subtrair(3, ordemProducao.getQtPrincipal(), quantidadePelesClassificadas));
        example.setQtTotalPcsOP(ordemProducao.getQtPrincipal());
        example.setQtTotalAreaOP(ordemProducao.getQtGerencial());
        example.setQtSaldoInicialPcsOP(ordemProducao.getQtSaldo());
        example.setQtSaldoInicialAreaOP(ordemProducao.getQtSaldoGer());

        // The aggregate query always yields one row, but its sum is null when the order has no
        // measurements, and null values are replaced by zero below.
        QantidadesExporadasMedidoraOPView qtExporadasOP = this.getQtExporadasOP(ordemProducao.getIdOrdemProducao());

        if (null == qtExporadasOP.getQtArea()) {
            qtExporadasOP.setQtArea(0d);
        }

        if (null == qtExporadasOP.getQtPeles()) {
            qtExporadasOP.setQtPeles(0d);
        }

        example.setQtAreaExportada(Double.parseDouble(qtExporadasOP.getQtArea().toString()));
        example.setQtPcExportadas(Double.parseDouble(qtExporadasOP.getQtPeles().toString()));

        // This total counts every graded piece, discard grades included, while the coefficient
        // skips discards, so the two use different area bases.
        Double areaPelesComGradding = 0D;
        
        for(ClassificacaoAproveitamentoCortePele pele : peles) {
            if (null != pele.getGrading()) {
                areaPelesComGradding = areaPelesComGradding + pele.getQtAreaPele();
            }
        }
        
        example.setQtTotalAreaClassificada(areaPelesComGradding);
        example.setQtTotalPcsClassificadas(quantidadePelesClassificadas);
        // Runs last because it reads the same piece list whose totals were just set.
        example.setCoeficiente(calaculaCoeficiente(example));
    }
    
    /**
     * Returns the area-weighted mean cut percentage of the graded pieces whose grade is not a
     * discard. For example, 10 units of area at 80 and 30 units at 60 give (0.8*10 + 0.6*30) / 40
     * * 100 = 65.
     */
    public Double calaculaCoeficiente(ClassificacaoAproveitamentoCorte example) {
        List<ClassificacaoAproveitamentoCortePele> peles = example.getClassificacoesPeles();
        
        Double coeficiente = 0D;
        Double somaQtAreQueNaoEhDescarte = 0D;
        for (ClassificacaoAproveitamentoCortePele det : peles) {
            // Ungraded pieces and discard grades add to neither the weighted sum nor the area sum.
            if(null == det.getGrading() || SimNao.SIM.equals(det.getGrading().getDmIsDescarte())) {
                continue;
            }

            Double peModelo = det.getGrading().getPeCorte() / 100d;
            // A piece with null area counts as zero, so it adds nothing to either sum.
            Double qtArea = null == det.getQtAreaPele() ? 0D : Double.parseDouble(det.getQtAreaPele().toString());

            coeficiente += peModelo * qtArea;
            somaQtAreQueNaoEhDescarte += qtArea;
        }

        // With no qualifying area the method returns 0 rather than dividing by zero.
        if (somaQtAreQueNaoEhDescarte <= 0D) {
            return 0D;
        }

        coeficiente = (coeficiente / somaQtAreQueNaoEhDescarte) * 100d;
        return coeficiente;
    }
    
    /**
     * Takes the whole classification rather than a single piece and saves it through dao.save.
     */
    public void savePele(ClassificacaoAproveitamentoCorte bean){
        dao.save(bean);
    }
    
    /**
     * Counts the measurement rows linked to the order and sums their area. The single aggregate
     * row is read with get(0).
     */
    private QantidadesExporadasMedidoraOPView getQtExporadasOP(Integer idOrdemProducao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select  ");
        hql.append("  count(clapeme.idClassPeleMedida) as qtPeles ");
        hql.append(" ,sum(clapeme.qtAreaPele) as qtArea ");
        hql.append(" from ClassificacaoAproveitamentoCortePeleMedida as clapeme ");
        hql.append("inner join clapeme.ordemProducao as orpr ");
        hql.append("where orpr.idOrdemProducao=:idOrdemProducao ", idOrdemProducao);

        List<QantidadesExporadasMedidoraOPView> found = dao.namedQuery(QantidadesExporadasMedidoraOPView.class, hql.toString(), hql.toNamedParameters());
        return found.get(0);
    }
    
    /**
     * Joins each piece to its classification and counts those whose classification points to the
     * order. The Long count is returned as a Double for the balance arithmetic.
     */
    private Double pesquisaPelesClassificadas(OrdemProducao ordemProducao){
        HQLBuilder hql = new HQLBuilder();

        hql.append("select count(pele) ");
        hql.append("from ClassificacaoAproveitamentoCortePele pele ");
        hql.append("inner join pele.classificacao clazz ");
        hql.append("where clazz.ordemProducao.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());

        Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count.doubleValue();
    }
    
    /**
     * Each filter field that is set adds one condition. The left joins keep classifications whose
     * order or model is null when that filter is not used, and with no filter set every
     * classification matches. A null result passes through initialized unchanged.
     */
    public ClassificacaoAproveitamentoCorte getClassificacao(ModeloAproveitamentoCorteItemFilter filter){
        HQLBuilder hql = new HQLBuilder();
        
        hql.append(" select claco  ");
        hql.append(" from ClassificacaoAproveitamentoCorte claco ");
        hql.append(" left join claco.ordemProducao orpr ");
        hql.append(" left join claco.modelo moap ");
        
        // The constant condition lets every optional clause below start with "and".
        hql.append(" where 1=1 ");
        
        if( filter.getOrdemProducao() != null){
            hql.append(" and orpr.idOrdemProducao = :idOrpr ", filter.getOrdemProducao().getIdOrdemProducao());
        }
        
        if( filter.getModelo() != null){
            hql.append(" and moap.idModeloAproveitamentoCorte = :idModelo ", filter.getModelo().getIdModeloAproveitamentoCorte());
        }
        
        return initialized((ClassificacaoAproveitamentoCorte)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()));
    }
    
    /**
     * Each filter field that is set narrows the query; the inner joins leave out items that have
     * no model or no classification.
     */
    public List<ModeloAproveitamentoCorteItem> getItens(ModeloAproveitamentoCorteItemFilter filter){
        HQLBuilder hql = new HQLBuilder();
        
        hql.append(" select maci from ModeloAproveitamentoCorteItem maci ");
        hql.append(" inner join maci.modeloAproveitamento moap ");
        hql.append(" inner join maci.classificacao grade ");
        
        hql.append(" where 1=1 ");
        
        if( filter.getModelo() != null){
            hql.append(" and moap.idModeloAproveitamentoCorte =:idModelo ", filter.getModelo().getIdModeloAproveitamentoCorte());
        }
        
        if( filter.getClassificacao() != null){
            hql.append(" and grade.idDetalheCaracteristica =:idGrade ", filter.getClassificacao().getIdDetalheCaracteristica());
        }
        
        if( filter.getPeCorte() != null){
            hql.append(" and maci.peCorte = :peDescarte ", filter.getPeCorte());
        }
        
        if( filter.getDmIsDescarte() != null){
            hql.append(" and maci.dmIsDescarte = :isDescarte ", filter.getDmIsDescarte());
        }
        
        if( filter.getSqItemModelo() != null){
            hql.append(" and maci.sqItemModelo =:sqItem ", filter.getSqItemModelo());
        }
        
        return initializedItens(dao.namedQuery(hql.toString(), hql.toNamedParameters()));
    }
    
    /**
     * Loads each item together with its classification and model so callers can read them from the
     * returned list.
     */
    private List<ModeloAproveitamentoCorteItem> initializedItens(List<ModeloAproveitamentoCorteItem> result){
        for( ModeloAproveitamentoCorteItem item : result ){
            dao.initialize(item);
            dao.initialize(item.getClassificacao());
            dao.initialize(item.getModeloAproveitamento());
        }
        return result;
    }
    
    /**
     * Loads the classification, its model and, for each piece, the piece's classification, order
     * and the order's unit, article, color and final thickness. All of these calls sit inside the
     * piece loop, so nothing is loaded for a classification whose piece list is empty.
     */
    private ClassificacaoAproveitamentoCorte initialized(ClassificacaoAproveitamentoCorte result){
        if(result != null){
            for(ClassificacaoAproveitamentoCortePele pele : result.getClassificacoesPeles()){
                dao.initialize(result);
                dao.initialize(pele);
                dao.initialize(result.getModelo());
                // A piece may have no grading yet; its grading and the grading's classification are
                // loaded only when present.
                if (null != pele.getGrading()) {
                    dao.initialize(pele.getGrading());
                    dao.initialize(pele.getGrading().getClassificacao());
                }
                dao.initialize(pele.getClassificacao());
                dao.initialize(pele.getClassificacao().getOrdemProducao());
                dao.initialize(pele.getClassificacao().getOrdemProducao().getUnidadeMedidaGer());
                dao.initialize(pele.getClassificacao().getOrdemProducao().getArtigo());
                dao.initialize(pele.getClassificacao().getOrdemProducao().getCor());
                dao.initialize(pele.getClassificacao().getOrdemProducao().getEspessuraFinal());
            }
       }
        
        return result;
    }
    
    /**
     * Returns the unlinked measurement with the lowest sqPele for the order, or null when every
     * measurement of the order is already linked.
     */
    @SuppressWarnings("unchecked")
    public ClassificacaoAproveitamentoCortePeleMedida getProximaPeleMedida(ClassificacaoAproveitamentoCorte example) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select cacpm ");
        hql.append("from ClassificacaoAproveitamentoCortePeleMedida cacpm ");
        hql.append("where cacpm.classificacaoAproveitamentoCortePele is null ");
        hql.append("and cacpm.ordemProducao = :opParam ");
        // The subquery finds the lowest free sequence and the outer query returns the rows holding
        // it; when several share that sequence, the first row returned is used.
        hql.append("and cacpm.sqPele = ( ");
        hql.append("\tselect min(cacpm1.sqPele) ");
        hql.append("\tfrom ClassificacaoAproveitamentoCortePeleMedida cacpm1 ");
        hql.append("\twhere cacpm1.classificacaoAproveitamentoCortePele is null  ");
        // The named parameter is bound once here but used by both the outer query and the
        // subquery, since both refer to it by the same name.
        hql.append("\tand cacpm1.ordemProducao = :opParam ", example.getOrdemProducao());
        hql.append(") ");
        
        List<ClassificacaoAproveitamentoCortePeleMedida> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        
        if (CollectionUtils.isNotEmpty(result)) {
            return result.get(0);
        }
        
        return null;
    }
    
    /**
     * Lists every unlinked measurement of the order in ascending sqPele order, so the first
     * element matches what getProximaPeleMedida returns.
     */
    @SuppressWarnings("unchecked")
    public List<ClassificacaoAproveitamentoCortePeleMedida> getProximasPelesMedidas(ClassificacaoAproveitamentoCorte example) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select cacpm ");
        hql.append("from ClassificacaoAproveitamentoCortePeleMedida cacpm ");
        hql.append("where cacpm.classificacaoAproveitamentoCortePele is null ");
        hql.append("and cacpm.ordemProducao = :opParam ", example.getOrdemProducao());
        hql.append("and cacpm.classificacaoAproveitamentoCortePele is null ");
        hql.append("order by cacpm.sqPele ");
        
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
    
    /**
     * Reloads the piece by its id, so only the id of the input is read. It then copies the order's
     * article, color and final thickness when present, the area in its own unit and converted to
     * M2 and P2, the order number, the print sequence and the grade name. Areas are converted from
     * the order's managerial unit and rounded by each target unit.
     */
    public EtiquetaClassificacaoAproveitamentoCortePelePrint getDefaultDataForLabel(ClassificacaoAproveitamentoCortePele input) {
        ClassificacaoAproveitamentoCortePele pele = dao.load(ClassificacaoAproveitamentoCortePele.class, input.getIdClassPele());
        ParametroIndustrial pari = parametroIndustrialBO.get(pele.getClassificacao().getEmpresa());
        
        EtiquetaClassificacaoAproveitamentoCortePelePrint label = new EtiquetaClassificacaoAproveitamentoCortePelePrint();
        
        if (null != pele.getClassificacao().getOrdemProducao().getArtigo()) {
            label.setCdArtigo(pele.getClassificacao().getOrdemProducao().getArtigo().getCdDetalheCaracteristica());
            label.setNmArtigo(pele.getClassificacao().getOrdemProducao().getArtigo().getNmDetalheCaracteristica());
        }
        
        if (null != pele.getClassificacao().getOrdemProducao().getCor()) {
            label.setCdCor(pele.getClassificacao().getOrdemProducao().getCor().getCdDetalheCaracteristica());
            label.setNmCor(pele.getClassificacao().getOrdemProducao().getCor().getNmDetalheCaracteristica());
        }
        
        if (null != pele.getClassificacao().getOrdemProducao().getEspessuraFinal()) {
            label.setCdEspessura(pele.getClassificacao().getOrdemProducao().getEspessuraFinal().getCdDetalheCaracteristica());
            label.setNmEspessura(pele.getClassificacao().getOrdemProducao().getEspessuraFinal().getNmDetalheCaracteristica());
        }
        
        UnidadeMedida unidadeMedidaM2 = pari.getUnidadeMedidaM2();
        UnidadeMedida unidadeMedidaP2 = pari.getUnidadeMedidaP2();
        
        label.setCdUnidadeMedidaM2(unidadeMedidaM2.getCdUnidadeMedida());
        label.setCdUnidadeMedidaP2(unidadeMedidaP2.getCdUnidadeMedida());
        label.setQtArea(pele.getQtAreaPele());
        
        Integer idUnidadeMedidaArea = pele.getClassificacao().getOrdemProducao().getUnidadeMedidaGer().getIdUnidadeMedida();
        label.setQtAreaM2(unidadeMedidaM2.round(fatorConversaoBO.converteValores(idUnidadeMedidaArea, unidadeMedidaM2.getIdUnidadeMedida(), pele.getQtAreaPele())));
        label.setQtAreaP2(unidadeMedidaP2.round(fatorConversaoBO.converteValores(idUnidadeMedidaArea, unidadeMedidaP2.getIdUnidadeMedida(), pele.getQtAreaPele())));
        label.setNrOrdemProducao(pele.getClassificacao().getOrdemProducao().getNrOrdemProducao());
        label.setSqPele(getSequenciaPeleForPrinting(pele));

        // An ungraded piece gets a label with no classification name.
        if (null != pele.getGrading()) {
            label.setNmClassificacao(pele.getGrading().getClassificacao().getNmDetalheCaracteristica());
        }
        
        return label;
    }
    
    /**
     * Numbers only the pieces that are graded, not rework and not a discard grade, counting from 1
     * in list order. A null rework or discard flag is not NAO, so such a piece is skipped. For
     * example, with A graded, B ungraded, C a discard and D graded, D gets 2. A piece that does
     * not qualify gets one more than the number of qualifying pieces.
     */
    private Integer getSequenciaPeleForPrinting(ClassificacaoAproveitamentoCortePele pele) {
        Integer sequence = 1;
        
        List<ClassificacaoAproveitamentoCortePele> peles = pele.getClassificacao().getClassificacoesPeles();
        
        for (ClassificacaoAproveitamentoCortePele hide : peles) {
            if (null == hide.getGrading()) {
                continue;
            }
            
            if (!SimNao.NAO.equals(hide.getRework()) || !SimNao.NAO.equals(hide.getGrading().getDmIsDescarte())) {
                continue;
            }
            
            if (pele.getIdClassPele().equals(hide.getIdClassPele())) {
                return sequence;
            }
            
            ++sequence;
        }
        
        return sequence;
    }
    
    /**
     * A bulk update that clears the link on every measurement pointing to the given piece, so
     * getProximaPeleMedida and getProximasPelesMedidas offer those measurements again.
     */
    public void cancelaClassificacaoAproveitamentoCortePeleMedida(ClassificacaoAproveitamentoCortePele ultimaPele) {
        HQLBuilder hql = new HQLBuilder();
        
        hql.append("update ClassificacaoAproveitamentoCortePeleMedida ");
        hql.append("set classificacaoAproveitamentoCortePele = null ");
        hql.append("where classificacaoAproveitamentoCortePele = ? ", ultimaPele);
        dao.update(hql.toString(), hql.toParameters().toArray());
    }

    /**
     * Groups the cut percentage and area rows by volume id. Volumes without rows do not appear in
     * the map, and each list keeps the order in which the query returned its rows.
     */
    public Map<Integer, List<VolumeGradingPeleDTO>> pesquisaVolumeGrandingPelePorVolume(Set<Integer> idsVolumes){
        HQLBuilder hql = new HQLBuilder();

        hql.append("select pele.peCorte as peCorte ");
        hql.append(", pele.qtAreaPele as qtArea ");
        hql.append(", volu.idVolume as idVolume ");
        hql.append("from VolumeGradingPele pele ");
        hql.append("inner join pele.volumeBatch voba ");
        hql.append("inner join voba.volume volu ");
        hql.append("where volu.idVolume in (<set>) ");
        hql.append("order by volu.idVolume ");

        List<VolumeGradingPeleDTO> peles = this.sessionQueryHelperService.find(VolumeGradingPeleDTO.class, hql.toString(), idsVolumes);
        Map<Integer, List<VolumeGradingPeleDTO>> map = new HashMap<>();

        for(VolumeGradingPeleDTO pele : peles){
            Integer key = pele.getIdVolume();

            // The first row of each key creates that key's list, and later rows with the same key
            // append to it.
            if(!map.containsKey(key)){
                map.put(key, new ArrayList<>());
            }

            map.get(key).add(pele);
        }

        return map;
    }

    /**
     * Works like the volume grouping but keys the rows by batch id, so a volume's batches come
     * back as separate entries.
     */
    public Map<Long, List<VolumeGradingPeleDTO>> pesquisaVolumeGrandingPelePorBatch(Set<Long> idsBatches){
        HQLBuilder hql = new HQLBuilder();

        hql.append("select pele.peCorte as peCorte ");
        hql.append(", pele.qtAreaPele as qtArea ");
        hql.append(", voba.idBatch as idBatch ");
        hql.append("from VolumeGradingPele pele ");
        hql.append("inner join pele.volumeBatch voba ");
        hql.append("where voba.idBatch in (<set>) ");
        hql.append("order by voba.idBatch ");

        List<VolumeGradingPeleDTO> peles = this.sessionQueryHelperService.find(VolumeGradingPeleDTO.class, hql.toString(), idsBatches);
        Map<Long, List<VolumeGradingPeleDTO>> map = new HashMap<>();

        for(VolumeGradingPeleDTO pele : peles){
            Long key = pele.getIdBatch();

            if(!map.containsKey(key)){
                map.put(key, new ArrayList<>());
            }

            map.get(key).add(pele);
        }

        return map;
    }

    /**
     * Saves the classification through dao.save, like savePele, and is marked as the integration
     * point ClassificacaoCorte with the alias save.
     */
    @IntegrationPoint(value = "ClassificacaoCorte", methodAlias = "save")
    public void save(ClassificacaoAproveitamentoCorte classificacao) {
        dao.save(classificacao);
    }
}
