/*
 * Handles saving, deleting, loading and querying InspecaoEspessura records through DaoManager, and
 * builds report data for a single inspection. save persists the bean and then passes it to the
 * approval service. load and getByHql send every result through initialize, which fills in the
 * production order and its product details, the employee, the operation, the leather zone and each
 * region with its items. getListById starts from load and then adds the overall chart, all items
 * in one list, one synthetic region per zone group with its own chart, and a sorted count of items
 * per note value.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessura;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessuraItem;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessuraRegiao;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.industrial.qualidade.service.InspecaoEspessuraGraphicBuilder;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InspecaoEspessuraDAO {
    
    /**
     * Shared data access for every persistence and initialize call below.
     */
    @Resource
    private DaoManager dao;
    
    /**
     * Builds the overall chart and the per-group charts used for the report.
     */
    @Resource
    private InspecaoEspessuraGraphicBuilder graphicBuilder;
    
    @Resource
    private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;
    
    @AntaraTransactional
    public void save(InspecaoEspessura bean) {
        dao.save(bean);
        aprovacaoInspecaoManagementService.apply(bean);
    }
    
    /**
     * Only the DAO delete runs; there is no approval step here.
     */
    public void delete(InspecaoEspessura bean) {
        dao.delete(bean);
    }
    
    /**
     * initialize requires the production order, its animal base, article and colour, and the
     * leather zone to be present, because it dereferences them directly.
     */
    public InspecaoEspessura load(Integer idInspecaoEspessura) {
        InspecaoEspessura obj = dao.load(InspecaoEspessura.class, idInspecaoEspessura);
        initialize(obj);
        return obj;
    }
    
    public List<InspecaoEspessura> getByHql(InspecaoEspessura obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        // dataColeta is nulled on the object the caller passed in, so it stays null after the
        // call, and dates are filtered only through the two parameters.
        obj.setDataColeta(null);
        List list;
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select ines ");
        hql.append("from InspecaoEspessura as ines ");
        hql.append("inner join ines.empresa as empr ");
        // The ? marks from createWhere come before the date marks, and params is filled in that
        // same order.
        hql.append(dao.createWhere(InspecaoEspessura.class, obj, "ines", params));
        // Two dates give an inclusive range, one date gives an exact-day match, and no date adds
        // no date condition. For example, dtInicial alone, set to 05/02, keeps only collections on
        // 05/02.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and ines.dataColeta between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append(" and ines.dataColeta = ? ");
            params.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append(" and ines.dataColeta = ? ");
            params.add(dtFinal);
        }
        list = dao.query(hql.toString(), params.toArray());
        List<InspecaoEspessura> result = list;
        // Query results get the same association initialization as a single load.
        for (InspecaoEspessura bean : result)
            initialize(bean);
        return result;
    }
    
    private void initialize(InspecaoEspessura obj) {
        dao.initialize(obj.getEmpresa());
        dao.initialize(obj.getOrdemProducao().getEmpresa());
        dao.initialize(obj.getOrdemProducao().getTipoOrdemProducao());
        dao.initialize(obj.getOrdemProducao().getLetraAno());
        dao.initialize(obj.getOrdemProducao().getCliente());
        
        dao.initialize(obj.getOrdemProducao().getAnimalBase());
        if (obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getArtigo());
        if (obj.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getArtigo().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getCor());
        if (obj.getOrdemProducao().getCor().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getCor().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getEspessuraDivisao());
        if (obj.getOrdemProducao().getEspessuraDivisao() != null && obj.getOrdemProducao().getEspessuraDivisao().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getEspessuraDivisao().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getEspessuraInicial());
        if (obj.getOrdemProducao().getEspessuraInicial() != null && obj.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getEspessuraSemi());
        if (obj.getOrdemProducao().getEspessuraSemi() != null && obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas());
        
        dao.initialize(obj.getOrdemProducao().getEspessuraFinal());
        if (obj.getOrdemProducao().getEspessuraFinal() != null && obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas() != null)
            initializeDetalhes(obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas());
        
        dao.initialize(obj.getFuncionario());
        
        dao.initialize(obj.getOpOperacional());
        if (obj.getOpOperacional() != null) {
            dao.initialize(obj.getOpOperacional().getOperacao());
            for (OperacaoEmpresa opem : obj.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
                dao.initialize(opem.getEmpresa());
            }
        }
        
        // Besides the zone type, the leather zone's detail regions are filled in here, which
        // initialize in InspecaoDetalheCaracteristicaDAO does not do.
        dao.initialize(obj.getZonaCouro().getTipoZonaCouro());
        dao.initialize(obj.getZonaCouro().getRegioesCourosDetalhes());
        
        // Each region gets its group (read by creatListGrupos), its quadrants and its items (read
        // by creatListEspessuras and by the flat item list).
        dao.initialize(obj.getInspecoesEspessurasRegioes());
        if (CollectionsUtil.isNotEmpty(obj.getInspecoesEspessurasRegioes())) {
            for (InspecaoEspessuraRegiao regiao : obj.getInspecoesEspessurasRegioes()) {
                dao.initialize(regiao.getRegiaoCouroDetalhe().getRegiaoZonaCouro().getGrupoRegiaoZona());
                dao.initialize(regiao.getRegiaoCouroDetalhe().getQuadrantesZonasCouros());
                dao.initialize(regiao.getInspecoesEspessurasItens());
            }
        }
    }
    
    /**
     * The characteristic and its parent are initialized only when the characteristic exists.
     */
    private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
        for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
            dao.initialize(detalheEmpresa.getEmpresa());
            if (detalheEmpresa.getDetalheCaracteristica() != null) {
                dao.initialize(detalheEmpresa.getDetalheCaracteristica());
                if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null)
                    dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    public List<InspecaoEspessura> getListById(InspecaoEspessura obj) throws AntaraException {
        List<InspecaoEspessura> list = new ArrayList<>();
        // The list holds just the record loaded by id, already initialized.
        list.add(load(obj.getIdInspecaoEspessura()));
        for (InspecaoEspessura bean : list) {
            bean.setGraficoToReport(graphicBuilder.createGrafico(bean));
            // The items from every region are copied into one report list, keeping region order.
            bean.setInspecoesEspessurasItensToReport(new ArrayList<InspecaoEspessuraItem>());
            for (InspecaoEspessuraRegiao regiao : bean.getInspecoesEspessurasRegioes())
                for (InspecaoEspessuraItem item : regiao.getInspecoesEspessurasItens())
                    bean.getInspecoesEspessurasItensToReport().add(item);
            // Grouping and totals both walk the regions and items that load has already filled in.
            creatListGrupos(bean);
            creatListEspessuras(bean);
        }
        return list;
    }
    
    /**
     * Regions with no group are skipped, and regions that share a group pool their items. For
     * example, two regions in group G2 holding 4 and 1 items give a single G2 entry with 5 items.
     */
    private void creatListGrupos(InspecaoEspessura bean) {
        Map<GrupoRegiaoZona, List<InspecaoEspessuraItem>> mapGrupoRegiaoZona = new HashMap<>();
        for (InspecaoEspessuraRegiao regiao : bean.getInspecoesEspessurasRegioes()) {
            GrupoRegiaoZona grupo = regiao.getGrupoRegiaoZonaFromRegiaoCouroDetalhe();
            if (grupo != null) {
                List<InspecaoEspessuraItem> listItens = mapGrupoRegiaoZona.get(grupo);
                // Both a null list and an empty list lead to a fresh list before the items are
                // added.
                if (CollectionsUtil.isEmpty(listItens))
                    listItens = new ArrayList<>();
                listItens.addAll(regiao.getInspecoesEspessurasItens());
                mapGrupoRegiaoZona.put(grupo, listItens);
            }
        }
        bean.setInspecoesEspessurasGruposToReport(new ArrayList<InspecaoEspessuraRegiao>());
        // The group order follows HashMap iteration. Each synthetic region gets sequence 1 and the
        // pooled items before its chart is built.
        for (GrupoRegiaoZona grupo : mapGrupoRegiaoZona.keySet()) {
            InspecaoEspessuraRegiao regiao = new InspecaoEspessuraRegiao();
            regiao.setGrupoRegiaoZona(grupo);
            regiao.setSequencia(1);
            regiao.setInspecoesEspessurasItens(mapGrupoRegiaoZona.get(grupo));
            regiao.setGraficoToReport(graphicBuilder.createGraficoGrupo(bean, regiao));
            bean.getInspecoesEspessurasGruposToReport().add(regiao);
        }
    }
    
    /**
     * Gives each distinct vlNota a count in sqNota. For example, notes 2.0, 2.0, 2.0 and 1.8 give
     * (1.8, 1) and (2.0, 3) after the sort.
     */
    private void creatListEspessuras(InspecaoEspessura bean) {
        Map<Double, Integer> mapEspessura = new HashMap<>();
        for (InspecaoEspessuraRegiao regiao : bean.getInspecoesEspessurasRegioes()) {
            for (InspecaoEspessuraItem item : regiao.getInspecoesEspessurasItens()) {
                Double vlEspessura = item.getVlNota();
                Integer quantidade = mapEspessura.get(vlEspessura);
                // A value seen for the first time counts from zero, so one occurrence stores 1.
                if (quantidade == null)
                    quantidade = 0;
                mapEspessura.put(vlEspessura, quantidade + 1);
            }
        }
        
        bean.setInspecoesEspessurasTotaisToReport(new ArrayList<InspecaoEspessuraItem>());
        for (Double vlEspessura : mapEspessura.keySet()) {
            InspecaoEspessuraItem item = new InspecaoEspessuraItem();
            item.setVlNota(vlEspessura);
            item.setSqNota(mapEspessura.get(vlEspessura));
            bean.getInspecoesEspessurasTotaisToReport().add(item);
        }
        // The sort puts the totals in ascending note order, because the HashMap keys come in no
        // fixed order.
        Collections.sort(bean.getInspecoesEspessurasTotaisToReport(), new Comparator<InspecaoEspessuraItem>() {
            
            @Override
            public int compare(InspecaoEspessuraItem item1, InspecaoEspessuraItem item2) {
                return item1.getVlNota().compareTo(item2.getVlNota());
            }
            
        });
    }
}
