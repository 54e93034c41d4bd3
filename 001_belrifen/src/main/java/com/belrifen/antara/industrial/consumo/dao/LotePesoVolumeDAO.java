/*
 * Stores and looks up LotePesoVolume batches, each holding PesoVolume entries that tie a weighed
 * volume to a product. queryByExample builds a filtered HQL query and refreshes each lot's volume
 * text. load fetches one lot and initializes its scale, company, volumes and product units. Two
 * helpers find the product or the first lot for a given Volume, and the product lookup goes
 * through PesoVolumeDaoImpl.
 */
package com.belrifen.antara.industrial.consumo.dao;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDaoImpl;
import com.belrifen.antara.industrial.consumo.domain.LotePesoVolume;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LotePesoVolumeDAO
{
    
    @Resource
    private DaoManager dao;
    
    @Resource
    private PesoVolumeDaoImpl pesoVolumeDao;
    
    public void save(LotePesoVolume lote)
    {
        this.dao.save(lote);
    }
    
    
    public void delete(LotePesoVolume lote)
    {

        this.dao.delete(lote);
        
    }
    

    /**
     * All conditions are joined with and. First come the example's own fields from createWhere,
     * then an inclusive dtPesagem range from whichever bounds are set, then one exists subquery
     * per PesoVolume. A lot therefore matches only if it holds every listed volume: example
     * volumes 5 and 9 keep only lots containing both.
     */
    public List<LotePesoVolume> queryByExample(LotePesoVolume example)
    {
        

        StringBuilder hql = new StringBuilder();
        List<Object> parameters = new ArrayList<Object>();
        
        hql.append(" select lpvo from LotePesoVolume lpvo ");
        hql.append(dao.createWhere(LotePesoVolume.class, example, "lpvo", parameters));
        
        if (example.getDtPesagemInicial() != null) {
            
            hql.append(" and lpvo.dtPesagem >= ? ");
            // Each ? is followed at once by its value, keeping the parameter array in the same
            // order as the placeholders.
            parameters.add(example.getDtPesagemInicial());
            
        }
        if (example.getDtPesagemFinal() != null) {
            
            hql.append(" and lpvo.dtPesagem <= ? ");
            parameters.add(example.getDtPesagemFinal());
            
        }
        if (example.hasPesosVolumes()) {
            
            for (PesoVolume pesoVolume : example.getPesosVolumes()) {
                
                hql.append(" and exists ( ");
                hql.append(" 	select 1 from PesoVolume pevo ");
                hql.append(" 	where pevo.lotePesoVolume = lpvo ");
                hql.append(" 	and pevo.volume.id = ? ");
                
                parameters.add(pesoVolume.getVolume().getIdVolume());
                
                hql.append(" ) ");
                
            }
        }
        
        
        List<LotePesoVolume> result = dao.query(hql.toString(), parameters.toArray());
        
        for (LotePesoVolume lotePesoVolume : result) {
            
            // Every returned lot gets its volume text rebuilt before the list is handed back.
            lotePesoVolume.refreshVolumesAsString();
            
        }
        
        return result;
        
        
    }
    
    
    public LotePesoVolume load(Integer id) {
        
        LotePesoVolume lote = dao.load(LotePesoVolume.class, id);

        initialize(lote);
        
        return lote;
        
    }
    
    
    /**
     * Initializes the scale, the company, each entry's volume and, where the entry has a product,
     * that product and both of its units.
     */
    private void initialize(LotePesoVolume lote) {

        dao.initialize(lote.getBalanca());
        dao.initialize(lote.getEmpresa());
        
        for (PesoVolume pesoVolume : lote.getPesosVolumes()) {
            
            dao.initialize(pesoVolume.getVolume().toFormatedString());
            
            Produto produto = pesoVolume.getProduto();
            
            // Entries without a product skip the product and unit initialization.
            if (produto != null) {
                
                dao.initialize(produto.toFormattedString());
                dao.initialize(produto.getUnidadeMedida());
                dao.initialize(produto.getUnidadeMedidaGerencial());
                
            }
            
        }
        
    }
    
    
    /**
     * Both units are initialized only when a product is found; a null product is returned as is.
     */
    public Produto getProdutoFromVolume(Volume volume) {
        
        Produto produto = pesoVolumeDao.getProdutoFromVolume(volume);
        
        if (produto != null) {
            dao.initialize(produto.getUnidadeMedida());
            dao.initialize(produto.getUnidadeMedidaGerencial());
        }
        
        return produto;
        
    }
    
    
    /**
     * Returns the smallest lot id that contains the volume. It returns null when the volume or its
     * id is null, or when no lot holds the volume.
     */
    public Integer getPesagemEmLoteFromVolume(Volume volume) {
        
        if (volume != null && volume.getIdVolume() != null) {
            
            StringBuilder hql = new StringBuilder();
            List<Object> params = new ArrayList<Object>();
            
            
            hql.append(" select lpvo.id from LotePesoVolume lpvo ");
            hql.append(" inner join lpvo.pesosVolumes pevo ");
            hql.append(" where pevo.volume.id = ? ");
            
            params.add(volume.getIdVolume());
            
            // Ordering by id makes the first element the lowest lot id when a volume appears in
            // several lots.
            hql.append(" order by lpvo.id ");
            
            
            List<Integer> queryResult = dao.query(hql.toString(), params.toArray());
            
            if (CollectionsUtil.isEmpty(queryResult)) {
                return null;
            }
            
            return queryResult.get(0);
            
        }
        
        return null;
        
        
    }
    
    
}
