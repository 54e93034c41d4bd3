/*
 * Handles saving, deleting, loading and querying InspecaoDetalheCaracteristica records through
 * DaoManager, and builds the report data for a single record. save persists the bean and then
 * passes it to the approval service. load and getByHql send every result through initialize, which
 * fills in the production order and its product details, the employee, the operation and the
 * regions with their items. getListById starts from load and then adds the overall chart, a flat
 * list of all region items, one synthetic region per zone group with its own chart, and a sorted
 * count of items per note value.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristica;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiao;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.industrial.qualidade.service.InspecaoDetalheCaracteristicaGraphicBuilder;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class InspecaoDetalheCaracteristicaDAO {
    
    /**
     * Shared data access for every save, delete, load, query and initialize call in this class.
     */
    @Resource
    private DaoManager dao;
    
    /**
     * Produces the overall chart in getListById and the per-group charts in creatListGrupos.
     */
    @Resource
    private InspecaoDetalheCaracteristicaGraphicBuilder inspecaoDetalheCaracteristicaGraphicBuilder;
    
    /**
     * Receives each bean right after it is persisted in save.
     */
    @Resource
    private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;
    
    @AntaraTransactional
    public void save(InspecaoDetalheCaracteristica bean) {
        dao.save(bean);
        aprovacaoInspecaoManagementService.apply(bean);
    }
    
    /**
     * Deletion goes only through DaoManager; the approval service is not called here.
     */
    public void delete(InspecaoDetalheCaracteristica bean) {
        dao.delete(bean);
    }
    
    /**
     * initialize dereferences the production order, its animal base, article and colour, and the
     * leather zone without null checks, so a record lacking any of them fails here.
     */
    public InspecaoDetalheCaracteristica load(Integer id) {
        InspecaoDetalheCaracteristica bean = dao.load(InspecaoDetalheCaracteristica.class, id);
        initialize(bean);
        return bean;
    }
    
    @SuppressWarnings("unchecked")
    public List<InspecaoDetalheCaracteristica> getByHql(InspecaoDetalheCaracteristica filter, LocalDate dtInicial, LocalDate dtFinal) {
        // The collection date is cleared on the caller's own filter object before createWhere
        // reads it, and the date is matched only through dtInicial/dtFinal below, so the caller
        // sees dataColeta as null after this call.
        filter.setDataColeta(null);
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select idca ");
        hql.append("from InspecaoDetalheCaracteristica as idca ");
        hql.append("inner join idca.empresa as empr ");
        // createWhere adds its placeholder values to params in the order it writes them, and the
        // date conditions append theirs afterwards, so the order of params matches the order of
        // the ? marks.
        hql.append(dao.createWhere(InspecaoDetalheCaracteristica.class, filter, "idca", params));
        // Both dates give an inclusive range; for example 01/03 and 31/03 keep every collection in
        // March. With only one date the query matches that exact day. With neither date there is
        // no date filter.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and idca.dataColeta between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append(" and idca.dataColeta = ? ");
            params.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append(" and idca.dataColeta = ? ");
            params.add(dtFinal);
        }
        List<InspecaoDetalheCaracteristica> result = dao.query(hql.toString(), params.toArray());
        // Each result is initialized before it is returned, just like a result from load.
        for (InspecaoDetalheCaracteristica bean : result)
            initialize(bean);
        return result;
    }
    
    public List<InspecaoDetalheCaracteristica> getListById(InspecaoDetalheCaracteristica filter) {
        List<InspecaoDetalheCaracteristica> list = new ArrayList<>();
        // Only one record goes into the list, the one named by the filter's id; the list form is
        // there for the report.
        list.add(load(filter.getIdInspecaoDetalheCaracteristica()));
        for (InspecaoDetalheCaracteristica bean : list) {
            bean.setGraficoToReport(inspecaoDetalheCaracteristicaGraphicBuilder.createGrafico(bean));
            // All items from all regions are flattened into one list in region order, then in item
            // order within each region.
            bean.setInspecoesDetalhesCaracteristicasItensToReport(new ArrayList<InspecaoDetalheCaracteristicaRegiaoItem>());
            for (InspecaoDetalheCaracteristicaRegiao regiao : bean.getInspecoesDestalhesCaracteristicasRegioes())
                for (InspecaoDetalheCaracteristicaRegiaoItem item : regiao.getInspecoesDetalhesCaracteristicasItens())
                    bean.getInspecoesDetalhesCaracteristicasItensToReport().add(item);
            // Both helpers read the regions and items that initialize has already filled in, so
            // they must run after load.
            creatListGrupos(bean);
            creatListEspessuras(bean);
        }
        return list;
    }
    
    /**
     * Merges region items by zone group. For example, regions A (group G1, 3 items), B (G1, 2
     * items) and C (no group) give one synthetic region for G1 with 5 items, and C is left out.
     */
    private void creatListGrupos(InspecaoDetalheCaracteristica bean) {
        Map<GrupoRegiaoZona, List<InspecaoDetalheCaracteristicaRegiaoItem>> mapGrupoRegiaoZona = new HashMap<>();
        for (InspecaoDetalheCaracteristicaRegiao regiao : bean.getInspecoesDestalhesCaracteristicasRegioes()) {
            GrupoRegiaoZona grupo = regiao.getGrupoRegiaoZonaFromRegiaoCouroDetalhe();
            if (grupo != null) {
                List<InspecaoDetalheCaracteristicaRegiaoItem> listItens = mapGrupoRegiaoZona.get(grupo);
                // A missing list and an empty list are both replaced by a new list, and that list
                // is put back into the map after the items are added.
                if (CollectionsUtil.isEmpty(listItens))
                    listItens = new ArrayList<>();
                listItens.addAll(regiao.getInspecoesDetalhesCaracteristicasItens());
                mapGrupoRegiaoZona.put(grupo, listItens);
            }
        }
        // The groups are taken from a HashMap, so their order in the report is not tied to region
        // sequence, and two groups merge only if GrupoRegiaoZona treats them as equal.
        bean.setInspecoesDetalhesCaracteristicasGruposToReport(new ArrayList<InspecaoDetalheCaracteristicaRegiao>());
        for (GrupoRegiaoZona grupo : mapGrupoRegiaoZona.keySet()) {
            InspecaoDetalheCaracteristicaRegiao regiao = new InspecaoDetalheCaracteristicaRegiao();
            regiao.setInspecaoDetalheCaracteristica(bean);
            regiao.setGrupoRegiaoZona(grupo);
            // Every synthetic group region gets sequence 1. The region is linked back to bean
            // before the group chart is built from it.
            regiao.setSequencia(1);
            regiao.setInspecoesDetalhesCaracteristicasItens(mapGrupoRegiaoZona.get(grupo));
            regiao.setGraficoToReport(inspecaoDetalheCaracteristicaGraphicBuilder.createGraficoGrupo(bean, regiao));
            bean.getInspecoesDetalhesCaracteristicasGruposToReport().add(regiao);
        }
    }
    
    /**
     * Counts the items per note value across all regions. For example, notes 1.5, 2.0 and 1.5 give
     * two total items: (vlNota 1.5, sqNota 2) and (vlNota 2.0, sqNota 1).
     */
    private void creatListEspessuras(InspecaoDetalheCaracteristica bean) {
        Map<Double, Integer> mapEspessura = new HashMap<>();
        for (InspecaoDetalheCaracteristicaRegiao regiao : bean.getInspecoesDestalhesCaracteristicasRegioes()) {
            for (InspecaoDetalheCaracteristicaRegiaoItem item : regiao.getInspecoesDetalhesCaracteristicasItens()) {
                Double vlEspessura = item.getVlNota();
                Integer quantidade = mapEspessura.get(vlEspessura);
                // The first time a value appears it starts from zero, so its count after this step
                // is 1.
                if (quantidade == null)
                    quantidade = 0;
                mapEspessura.put(vlEspessura, quantidade + 1);
            }
        }
        
        bean.setInspecoesDetalhesTotaisToReport(new ArrayList<InspecaoDetalheCaracteristicaRegiaoItem>());
        for (Double vlEspessura : mapEspessura.keySet()) {
            InspecaoDetalheCaracteristicaRegiaoItem item = new InspecaoDetalheCaracteristicaRegiaoItem();
            item.setVlNota(vlEspessura);
            item.setSqNota(mapEspessura.get(vlEspessura));
            bean.getInspecoesDetalhesTotaisToReport().add(item);
        }
        // The totals are sorted by ascending vlNota, because the HashMap gives its keys in no set
        // order.
        Collections.sort(bean.getInspecoesDetalhesTotaisToReport(), new Comparator<InspecaoDetalheCaracteristicaRegiaoItem>() {
            
            @Override
            public int compare(InspecaoDetalheCaracteristicaRegiaoItem o1, InspecaoDetalheCaracteristicaRegiaoItem o2) {
                return o1.getVlNota().compareTo(o2.getVlNota());
            }
        });
    }
    
    /**
     * dao.initialize is called on each association that load, getByHql and the report builders
     * read later. The optional links (thickness levels and opOperacional) are checked for null
     * before their children are read.
     */
    private void initialize(InspecaoDetalheCaracteristica bean) {
        dao.initialize(bean.getEmpresa());
        dao.initialize(bean.getOrdemProducao().getEmpresa());
        dao.initialize(bean.getOrdemProducao().getTipoOrdemProducao());
        dao.initialize(bean.getOrdemProducao().getLetraAno());
        dao.initialize(bean.getOrdemProducao().getCliente());
        
        dao.initialize(bean.getOrdemProducao().getAnimalBase());
        // The min/max detail is passed to DetalheCaracteristicaMinMaxInitializer instead of
        // dao.initialize.
        DetalheCaracteristicaMinMaxInitializer.initializeDetalhe(bean.getDetalheCaracteristicaMinMax());
        if (bean.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getArtigo());
        if (bean.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getArtigo().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getCor());
        if (bean.getOrdemProducao().getCor().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getCor().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getEspessuraDivisao());
        // The thickness associations can be null, so their company details are read only when both
        // the association and its list exist.
        if (bean.getOrdemProducao().getEspessuraDivisao() != null && bean.getOrdemProducao().getEspessuraDivisao().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getEspessuraDivisao().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getEspessuraInicial());
        if (bean.getOrdemProducao().getEspessuraInicial() != null && bean.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getEspessuraSemi());
        if (bean.getOrdemProducao().getEspessuraSemi() != null && bean.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas());
        
        dao.initialize(bean.getOrdemProducao().getEspessuraFinal());
        if (bean.getOrdemProducao().getEspessuraFinal() != null && bean.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas() != null)
            initializeDetalhes(bean.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas());
        
        dao.initialize(bean.getFuncionario());
        
        dao.initialize(bean.getOpOperacional());
        // opOperacional is optional. When it is present, its operation and the company of each
        // OperacaoEmpresa are filled in too.
        if (bean.getOpOperacional() != null) {
            dao.initialize(bean.getOpOperacional().getOperacao());
            for (OperacaoEmpresa opem : bean.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
                dao.initialize(opem.getEmpresa());
            }
        }
        
        dao.initialize(bean.getZonaCouro().getTipoZonaCouro());
        
        // For each region this fills in the group used by creatListGrupos and the items counted in
        // creatListEspessuras, along with the zone detail, its regions and the quadrants.
        dao.initialize(bean.getInspecoesDestalhesCaracteristicasRegioes());
        if (CollectionsUtil.isNotEmpty(bean.getInspecoesDestalhesCaracteristicasRegioes())) {
            for (InspecaoDetalheCaracteristicaRegiao regiao : bean.getInspecoesDestalhesCaracteristicasRegioes()) {
                dao.initialize(regiao.getRegiaoCouroDetalhe().getRegiaoZonaCouro().getGrupoRegiaoZona());
                dao.initialize(regiao.getRegiaoCouroDetalhe().getZonaCouroDetalhe());
                dao.initialize(regiao.getRegiaoCouroDetalhe().getZonaCouroDetalhe().getRegioesCourosDetalhes());
                dao.initialize(regiao.getRegiaoCouroDetalhe().getQuadrantesZonasCouros());
                dao.initialize(regiao.getInspecoesDetalhesCaracteristicasItens());
            }
        }
    }
    
    /**
     * For each company detail, this fills in the company and, when present, the characteristic and
     * its parent characteristic.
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
}
