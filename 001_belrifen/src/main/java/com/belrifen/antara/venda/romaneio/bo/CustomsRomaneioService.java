/*
 * Creates and removes the exit Customs records that mirror the volumes of romaneios carrying a
 * custom number. createCustoms saves one Customs per volume, copying deposito, product,
 * quantities, weight, invoice and custom numbers from the romaneio, item and volume. deleteCustoms
 * finds the Customs whose volume, product, entry location, deposito, invoice number and custom
 * number match a volume of the given romaneios, and deletes each one. The two sides must stay
 * aligned: a field created one way but matched another leaves records that deleteCustoms cannot
 * find.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Customs;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustomsRomaneioService {
    
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;
    
    @Resource
    private DaoManager dao;
    
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;
    
    /**
     * Romaneios with a null nrCustom produce no records. Each volume is saved immediately and also
     * returned in the list, in romaneio, item and volume order.
     */
    protected List<Customs> createCustoms(List<Romaneio> romaneios, Empresa empresa) {
        List<Customs> result = new ArrayList<>();
        
        for (Romaneio romaneio : romaneios) {
            if (romaneio.getNrCustom() != null) {
                List<RomaneioItem> romaneiosItens = romaneio.getRomaneiosItens();
                
                for (RomaneioItem item : romaneiosItens) {
                    List<RomaneioVolume> romaneiosVolumes = item.getRomaneiosVolumes();
                    
                    for (RomaneioVolume romaneioVolume : romaneiosVolumes) {
                        Volume volume = romaneioVolume.getVolume();
                        
                        PosicaoDeposito posicaoDeposito = volume.getPosicaoDeposito();
                        
                        // The item's origin location is reloaded by id for every volume to reach
                        // its deposito. The same location becomes the record's entry location,
                        // which the delete query matches against the item's origin.
                        LocalizacaoEstoque localizacaoEstoqueOrigem = localizacaoEstoqueBO.get(item.getLocalizacaoEstoqueOrigem().getIdLocalizacaoEstoque());
                        
                        Customs customs = new Customs();
                        Deposito deposito = localizacaoEstoqueOrigem.getDeposito();
                        customs.setDeposito(deposito);
                        // A location without a deposito yields null for both the deposito and the
                        // custom prefix; the delete query handles that case through its null-safe
                        // deposito comparison.
                        customs.setPrefixoCustom(deposito != null ? deposito.getPrefixoCustom() : null);
                        customs.setUsuarioStamp(romaneioVolume.getUsuarioStamp());
                        customs.setVolume(volume);
                        customs.setProduto(item.getProduto());
                        customs.setArea(romaneioVolume.getQtGerencial());
                        // intValue truncates the item quantity: 12.7 pieces are stored as 12.
                        customs.setPecas(romaneioVolume.getQtItem().intValue());
                        customs.setLocalizacaoEstoqueEntrada(localizacaoEstoqueOrigem);
                        customs.setPosicaoDeposito(posicaoDeposito);
                        customs.setPeso(romaneioVolume.getVlPesoBruto());
                        // The invoice number is the romaneio's confirmation number, and the delete
                        // query matches Customs on that same pairing.
                        customs.setNrInvoice(romaneio.getNrConfirmacaoRomaneio());
                        customs.setNrCustom(romaneio.getNrCustom());
                        customs.setDtRecebimento(romaneio.getDtEfetivacao());
                        customs.setDmEntradaSaida(EntradaSaida.SAIDA);
                        
                        dao.save(customs);
                        
                        result.add(customs);
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Each matching record is deleted individually through the DaoManager. When the lookup finds
     * nothing, nothing is deleted.
     */
    protected void deleteCustoms(List<Romaneio> romaneios) {
        List<Customs> romaneiosCustoms = getCustomByRomaneios(romaneios);
        
        if (CollectionsUtil.isNotEmpty(romaneiosCustoms)) {
            for (Customs customs : romaneiosCustoms) {
                dao.delete(customs);
            }
        }
    }
    
    private List<Customs> getCustomByRomaneios(List<Romaneio> romaneios) {
        // An empty romaneio list returns null instead of running the query with an empty id set.
        if (CollectionsUtil.isEmpty(romaneios)) {
            return null;
        }
        
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<>();
        
        // The inner joins on volume, product and entry location mean a Customs lacking any of
        // these is never matched for deletion.
        hql.append("select cust ");
        hql.append("from Customs cust ");
        hql.append("left join cust.deposito depo ");
        hql.append("inner join cust.volume volu ");
        hql.append("inner join cust.produto prod ");
        hql.append("inner join cust.localizacaoEstoqueEntrada leen ");
        hql.append("where exists ( ");
        hql.append("\tselect 1 ");
        hql.append("\tfrom Romaneio roma ");
        hql.append("\tinner join roma.romaneiosItens roit ");
        hql.append("\tinner join roit.romaneiosVolumes rovo ");
        hql.append("\tinner join roit.produto rtpr ");
        hql.append("\tinner join roit.localizacaoEstoqueOrigem leor ");
        // Both depósito joins are left joins, so records without a depósito can still match. Under
        // SQL comparison, however, a null on either side of rdepo = depo never compares equal, so
        // the case where both are null is tested separately.
        hql.append("\tleft join leor.deposito rdepo ");
        hql.append("\twhere (rdepo = depo or (rdepo is null and depo is null)) ");
        hql.append("\tand rovo.volume = volu ");
        hql.append("\tand rtpr = prod ");
        hql.append("\tand leor = leen ");
        hql.append("\tand roma.nrConfirmacaoRomaneio = cust.nrInvoice ");
        hql.append("\tand roma.nrCustom = cust.nrCustom ");
        // The <set> marker is handed to the query helper together with the distinct romaneio ids
        // passed in the find call below.
        hql.append("\tand roma.idRomaneio in (<set>) ");
        hql.append(") ");
        // Only exit records are matched, so entry Customs for the same volumes are left in place.
        hql.append("and cust.dmEntradaSaida = :dmEntradaSaidaParam ");
        
        parameters.put("dmEntradaSaidaParam", EntradaSaida.SAIDA);
        
        // Ids are collected by the idRomaneio property, and duplicate romaneios collapse into one
        // id.
        Set<Integer> idsRomaneios = CollectionsUtil.getDistinctValues(romaneios, "idRomaneio");
        
        return sessionQueryHelperService.find(hql.toString(), parameters, idsRomaneios);
    }

}
