/*
 * Recomputes the quantities and weights of a Romaneio being loaded, and prepares the data for a
 * single volume added to the load. For each volume without a customer invoice,
 * setQuantidadesCarregamento fetches the volume's stock balances from SaldoProdutoDAO and has
 * ValidadorCarregamentoRomaneio check them. It then adopts the balance's product and units and
 * sums the converted balance quantities into the volume. Item totals are then summed from their
 * volumes, and the romaneio's weights from its items, so the volume pass must run first.
 * validaECarregaDadosDoVolume separately builds a DTO with a suggested weight and an aggregated
 * balance, then validates it.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.VolumeCarregamentoRomaneioDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CarregamentoRomaneioService {
    
    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;
    
    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
    
    @Resource(name = "pesoVolumeServiceImpl")
    private PesoVolumeService pesoVolumeService;
    
    @Resource
    private ValidadorCarregamentoRomaneio validadorCarregamentoRomaneio;
    
    public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
        this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
    }
    
    public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
        this.saldoProdutoDAO = saldoProdutoDAO;
    }
    
    /**
     * The order is required: the item pass only sums what is already on the volumes, so it must
     * run after the volume pass has overwritten their quantities.
     */
    public void setQuantidadesCarregamento(Romaneio bean) {
        setQuantidadesRomaneioVolume(bean);
        
        setQuantidadesRomaneiosItens(bean);
    }
    
    /**
     * Each item's quantities and weights are rebuilt purely from its volumes, and the romaneio's
     * weights from its items. Every volume's qtItem, qtGerencial, vlPesoBruto and vlPesoLiquido
     * must be non-null, because += unboxes the Double values.
     */
    private void setQuantidadesRomaneiosItens(Romaneio bean) {
        //valores do romaneio.
        Double vlPesoBrutoRomaneio = 0.0;
        Double vlPesoLiquidoRomaneio = 0.0;
        
        // Example: an item with volumes of 10 and 5 pieces and gross weights 100 and 60 ends with
        // qtItem 15 and vlPesoBruto 160. An item with no volumes ends with all four values at 0.0.
        for (RomaneioItem romaneioItem : bean.getRomaneiosItens()) {
            //quantidades do item
            Double qtPrincipal = 0.0;
            Double qtGerencial = 0.0;
            
            //valores do item
            Double vlPesoBrutoRomaneioItem = 0.0;
            Double vlPesoLiquidoRomaneioItem = 0.0;
            
            //Loop nos volumes para distribuir as quantidades.
            for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
                //Recuperando os saldos YA CONVERTIDOS
                qtPrincipal += romaneioVolume.getQtItem();
                qtGerencial += romaneioVolume.getQtGerencial();
                
                vlPesoBrutoRomaneioItem += romaneioVolume.getVlPesoBruto();
                vlPesoLiquidoRomaneioItem += romaneioVolume.getVlPesoLiquido();
            }
            
            romaneioItem.setQtItem(qtPrincipal);
            // The summed managerial quantity is written into qtVenda.
            romaneioItem.setQtVenda(qtGerencial);
            romaneioItem.setVlPesoBruto(vlPesoBrutoRomaneioItem);
            romaneioItem.setVlPesoLiquido(vlPesoLiquidoRomaneioItem);
            
            // These read back the values just set on the item, so the romaneio total is the sum of
            // the item totals.
            vlPesoBrutoRomaneio += romaneioItem.getVlPesoBruto();
            vlPesoLiquidoRomaneio += romaneioItem.getVlPesoLiquido();
        }
        
        bean.setVlPesoBruto(vlPesoBrutoRomaneio);
        bean.setVlPesoLiquido(vlPesoLiquidoRomaneio);
    }
    
    
    /**
     * Volumes that already have a nota cliente are skipped and keep their stored quantities and
     * units. Every other volume is overwritten with its current stock balance.
     */
    private void setQuantidadesRomaneioVolume(Romaneio romaneio) {
        for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
            for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
                if (romaneioVolume.getNotaCliente() == null) {
                    //recuperando o filtro.
                    ConsultaSaldoVolumeFilter createFilterSaldoVolume = CarregamentoRomaneioHelper.createFilterSaldoVolume(romaneioVolume); 
                    // The filter carries the id of the romaneio being loaded, along with the
                    // volume data the helper copied into it.
                    createFilterSaldoVolume.setIdRomaneioAtual(romaneio.getIdRomaneio());
                    
                    //buscando os saldos do volume.
                    List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(createFilterSaldoVolume);
                    
                    //validando saldo, caso esteja errado ocorre uma exceção aqui.
                    validadorCarregamentoRomaneio.validaSaldoVolume(saldosVolumes, createFilterSaldoVolume);
                    
                    //recuperando todas as informações necessarias.
                    Produto produto = saldosVolumes.get(0).getProduto();
                    // get(0) needs a non-empty list; a bad balance is expected to raise its
                    // exception in the validator before this line. The first balance's product
                    // becomes the item's product, replacing whatever the item held.
                    UnidadeMedida unidadeMedidaSaldo = produto.getUnidadeMedida();
                    UnidadeMedida unidadeMedidaGerencialSaldo = produto.getUnidadeMedidaGerencial();
                    
                    //setando o producto do item.
                    romaneioItem.setProduto(produto);
                    
                    //modificando as unidade de medidas do romaneioVolume para as unidades do produto.
                    romaneioVolume.setUnidadeMedida(unidadeMedidaSaldo);
                    romaneioVolume.setUnidadeMedidaGer(unidadeMedidaGerencialSaldo);
                    
                    //Convertendo os valores para a unidade de medida do produto.
                    Double qtPrincipal = 0.0;
                    Double qtGerencial = 0.0;
                    
                    // Each balance is converted from its own product's units to the units of the
                    // product on the volume's item and then added. Example: two balances of 4 and
                    // 6 in the same unit give qtItem 10.
                    for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {
                        qtPrincipal += converteValor(
                                saldoVolumeBatchDTO.getProduto().getUnidadeMedida(), 
                                romaneioVolume.getRomaneioItem().getProduto().getUnidadeMedida(), 
                                saldoVolumeBatchDTO.getQtPrincipal()
                        );
                        
                        qtGerencial += converteValor(
                                saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial(), 
                                romaneioVolume.getRomaneioItem().getProduto().getUnidadeMedidaGerencial(), 
                                saldoVolumeBatchDTO.getQtGerencial()
                        );
                    }
                    
                    //Recuperando os saldos YA CONVERTIDOS
                    romaneioVolume.setQtItem(qtPrincipal);
                    romaneioVolume.setQtGerencial(qtGerencial);
                }
            }
        }
    }
    
    /**
     * Equal units return the quantity unchanged without calling the converter. Otherwise the
     * converter's result is unwrapped with doubleValue. A null input unit fails on equals.
     */
    public Double converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
        if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
            return quantidade;
        } else {
            return conversorUnidadeMedidaService.valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade).doubleValue();
        }
    }

    
    /**
     * Returns a new view whose gross and net weights are 0.0 when the weight service has nothing
     * for the volume's id. Otherwise it copies both weights from the service.
     */
    public PesoVolumeView sugerePesoVolume(Volume volume) {
        PesoVolumeView prepareView = pesoVolumeService.prepareView(volume.getIdVolume());
        
        PesoVolumeView result = new PesoVolumeView();
        result.setPesoBruto(0.0);
        result.setPesoLiquido(0.0);
        
        if (prepareView != null) {
            result.setPesoBruto(prepareView.getPesoBruto());
            result.setPesoLiquido(prepareView.getPesoLiquido());
        }
        
        return result;
    }
    
    /**
     * All balance rows found for the DTO's filter are merged by the helper into one
     * SaldoVolumeBatchDTO.
     */
    public SaldoVolumeBatchDTO getSaldoVolume(VolumeCarregamentoRomaneioDTO inDto) {
        List<SaldoVolumeBatchDTO> result = saldoProdutoDAO.getSaldosVolumes(CarregamentoRomaneioHelper.createFilterSaldoVolume(inDto));
        
        return CarregamentoRomaneioHelper.agrupaSaldoVolume(result);
    }
    
    /**
     * Only the volume and its origin location are copied from the input. The weight and balance
     * are filled before validation because validaVolume receives the finished DTO. Any exception
     * it raises propagates to the caller.
     */
    public VolumeCarregamentoRomaneioDTO validaECarregaDadosDoVolume(VolumeCarregamentoRomaneioDTO inDto) {
        VolumeCarregamentoRomaneioDTO outDto = new VolumeCarregamentoRomaneioDTO();
        
        outDto.setVolume(inDto.getVolume());
        outDto.setLocalizacaoEstoqueOrigem(inDto.getLocalizacaoEstoqueOrigem());
        
        //buscando o peso sugerido para o volume.
        outDto.setPesoVolume(sugerePesoVolume(inDto.getVolume()));
        
        //buscando a o saldo do volume.
        outDto.setSaldoBatchesVolume(getSaldoVolume(inDto));
        
        //validação para o volume
        validadorCarregamentoRomaneio.validaVolume(outDto, null);
        
        return outDto;
    }
    

}
