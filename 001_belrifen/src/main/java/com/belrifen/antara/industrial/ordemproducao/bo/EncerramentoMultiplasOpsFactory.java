package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoMultiplasOpsDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.PalletMedidoraToEncerramentoOpTransformer;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EncerramentoMultiplasOpsFactory {

  @Resource
  protected DaoManager dao;
  
  @Resource 
  protected EncerramentoMultiplasOpsFactoryValidator encerramentoMultiplasOpsFactoryValidator;
  
  @Resource 
  protected EncerramentoMultiplasOpsDAO encerramentoMultiplasOpsDAO;
  
  @Resource
  protected PalletMedidoraToEncerramentoOpTransformer palletMedidoraToEncerramentoOpTransformer;

  @Resource(name="parametroEncerramentoOPImpl")
  protected ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;
  
  @Resource
  private FatorConversaoBO fatorConversao;
  
  
  /**
   * Cria um {@link EncerramentoMultiplasOps} com base numa {@link PalletMedidora}.
   * <br>
   * Este encerramento pode gerar encerramentos de OPs com base nos itens da {@link PalletMedidora},
   * sendo para cada ORDEM DE PRODUÇÃO encontrada e para cada PELE, 
   * ao menos um {@link ItemEncerramentoOP} neste caso.
   * 
   * @param idPalletMedidora
   * @param sugestaoOperacaoEstoque
   * @return
   */
  public EncerramentoMultiplasOps createEncerramentoMultiplasOpsFromPalletMedidora(Integer idPalletMedidora, SugestaoOperacaoEstoque sugestaoOperacaoEstoque){
    
    ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(sugestaoOperacaoEstoque.getEmpresa());
    
    //última versão da palletmedidora já preenchida
    PalletMedidora palletMedidora = dao.load(PalletMedidora.class, idPalletMedidora);
    
    // Must be set before validation and before createVolumeDTO, since both read the sugestao from
    // the pallet and not from the argument.
    palletMedidora.setSugestaoOperacaoEstoque(sugestaoOperacaoEstoque);
    
    //valida a palletmedidora (itens, etc)
    if( !this.encerramentoMultiplasOpsFactoryValidator.validate(palletMedidora) ){
      
      return null;
    }
    
  //instancia o encerramentoMultiplasOps
    EncerramentoMultiplasOps encerramentoMultiplasOps = new EncerramentoMultiplasOps();
    encerramentoMultiplasOps.setPalletMedidora(palletMedidora);
    encerramentoMultiplasOps.setEmpresa(sugestaoOperacaoEstoque.getEmpresa());
    encerramentoMultiplasOps.setVolumeDTO(createVolumeDTO(palletMedidora));
    encerramentoMultiplasOps.setDtEncerramento( LocalDate.now());
    encerramentoMultiplasOps.setDmSituacao(AtivoInativo.ATIVO);
    encerramentoMultiplasOps.setDeveGerarVolume(SimNao.SIM);
    
    List<EncerramentoOP> encerramentos = createEncerramentosOPsFromPalletsMedidorasItens(encerramentoMultiplasOps, palletMedidora.getItensPalletsMedidora(), parametroEncerramentoOP);
    
    // A pallet whose items are all already efetivado passes validation but yields no
    // encerramentos, and is rejected here instead.
    if( CollectionsUtil.isNotEmpty(encerramentos) ){
      
      encerramentoMultiplasOps.setEncerramentosOps(encerramentos);
      
      this.encerramentoMultiplasOpsDAO.initialize(encerramentoMultiplasOps, true);
    }
    else{
      throw new BusinessRuleException("NAO_HA_ITENS_AGUARDANDO_ENCERRAMENTO_NOS_PALLETS_SELECIONADOS", true);
    }
    
    return encerramentoMultiplasOps;
  }
  
  
  /**
   * Cria o volumeDTO que irá conter o volumePele criado para cada item 
   * do EncerramentoOP com baseno item
   * 
   * @param palletMedidora
   * @return
   */
  protected VolumeDTO createVolumeDTO(PalletMedidora palletMedidora){
    
    SugestaoOperacaoEstoque sugestaoOperacaoEstoque = palletMedidora.getSugestaoOperacaoEstoque();
    
    VolumeDTO volumeDTO = new VolumeDTO();
    
    volumeDTO.setEmpresa( sugestaoOperacaoEstoque.getEmpresa() );
    volumeDTO.setCdPrefixo( palletMedidora.getTxPalletComplemento() );
    // Widens nrPallet to Long; the validator has already rejected a null nrPallet, which would
    // throw here.
    volumeDTO.setNrVolume( new Long(palletMedidora.getNrPallet().longValue()) );
    // The volume year is always the current year, not a year from the pallet, so nrPallet plus
    // nrAno identify the volume only within the year of encerramento.
    volumeDTO.setNrAno(LocalDate.now().getYear()); //AQUI SERÁ ATUAL SEMPRE!
    volumeDTO.setEmbalagem(sugestaoOperacaoEstoque.getEmbalagem());
    
    return volumeDTO;
  }
  
  
  
  /**
   * Cria os {@link EncerramentoOP} com base nos itens do pallet {@link PalletMedidoraItem}
   * <br>
   * É criado um {@link EncerramentoOP} para cada ORDEM DE PRODUÇÃO encontrada nos itens.
   * 
   * @param encerramentoMultiplasOps
   * @param itens
   * @param parametroEncerramentoOP
   * @return
   */
  protected List<EncerramentoOP> createEncerramentosOPsFromPalletsMedidorasItens(EncerramentoMultiplasOps encerramentoMultiplasOps, List<PalletMedidoraItem> itens, ParametroEncerramentoOP parametroEncerramentoOP){
    
    Map<Integer, EncerramentoOP> encerramentoPorOrdemProducao = new HashMap<Integer, EncerramentoOP>();
    
    // Only the first item's pallet is asked for the SugestaoOperacaoEstoque, so an empty list
    // throws here; the validator rejects a pallet without items before this runs.
    SugestaoOperacaoEstoque sugestaoOperacaoEstoque = itens.get(0).getPalletMedidora().getSugestaoOperacaoEstoque();
    
    Map<Integer, Double> somaSidesPorOrdemProducao = new HashMap<Integer, Double>();
    UnidadeMedida unidadeMedidaSides = null;
    
    EncerramentoOP encerramentoOP = null;
    
    for (PalletMedidoraItem item : itens) {
      //não considerar itens já efetivados!
      
      if( SimNao.NAO != item.getDmEfetivado() ){
        
        continue;
      }
      
      Integer idOrdemProducao = item.getOrdemProducao().getIdOrdemProducao();
      
      //se já existe um encerramento para a ordemProducao - não cria um novo. Apenas soma mais um ItemEncerramento.
      if( encerramentoPorOrdemProducao.containsKey( idOrdemProducao ) ){
      
        encerramentoOP = encerramentoPorOrdemProducao.get(idOrdemProducao);
      }
      else{
        
        encerramentoOP = palletMedidoraToEncerramentoOpTransformer.createEncerramentoOP(item, sugestaoOperacaoEstoque);
        encerramentoOP.setEncerramentoMultiplasOps(encerramentoMultiplasOps);
        encerramentoPorOrdemProducao.put( idOrdemProducao, encerramentoOP );
      }
      
      //cria um itemEncerramento com base no item e o adiciona na lista do encerramento
      ItemEncerramentoOP itemEncerramentoOP = palletMedidoraToEncerramentoOpTransformer.addPeleToEncerramentoOrdemProducao(encerramentoOP, item, sugestaoOperacaoEstoque, parametroEncerramentoOP);
      
      addPeleAPele( itemEncerramentoOP, item );
      
      //caso a unidade de medida seja SDS, somar o campo "PCS" para deixar na UM gerencial
      if("SDS".equals( item.getProduto().getUnidadeMedida().getCdUnidadeMedida()  )){
        
        // intValue() drops the fraction, so a qtPele of 2.7 sides adds 2, while non-SDS quantities
        // are added in full as doubles.
        Double somaSides = somaSidesPorOrdemProducao.get(idOrdemProducao);
        somaSidesPorOrdemProducao.put(idOrdemProducao, (somaSides == null ? 0d : somaSides) + item.getQtPele().intValue());
        
        unidadeMedidaSides = item.getProduto().getUnidadeMedida();
        
      }
      else{
        encerramentoOP.addQtEncerramento( item.getQtPele().doubleValue() );
        
      }
    }
    
    //converter o SIDES
    for (Map.Entry<Integer, Double> entry : somaSidesPorOrdemProducao.entrySet()) {
      if( entry.getValue()>0 ){
        EncerramentoOP encerramentoSides = encerramentoPorOrdemProducao.get(entry.getKey());
              
        Double qtPcs = fatorConversao.converteValor(unidadeMedidaSides, encerramentoSides.getOrdemProducao().getUnidadeMedida(), entry.getValue());
      
        encerramentoSides.addQtEncerramento(qtPcs);
      }
    }
    
    // The result comes from a HashMap, so the order of the encerramentos does not follow the order
    // of the items.
    return new ArrayList<EncerramentoOP>( encerramentoPorOrdemProducao.values() );
  }

  
  /**
   * Cria o volumePele do item e o adiciona ao volumeDTO do itemEncerramentoOP
   * @param itemEncerramentoOP 
   * @param item
   */
  protected void addPeleAPele(ItemEncerramentoOP itemEncerramentoOP, PalletMedidoraItem item) {
    
    
    VolumePele volumePele = new VolumePele();
    
    volumePele.setQtArea(item.getQtGerencial());
    volumePele.setSituacao(AtivoInativo.ATIVO);
    volumePele.setSequencia(item.getSqPele());
    // The cast assumes the item's batch is a VolumeBatch and throws ClassCastException otherwise;
    // a null batch passes through.
    volumePele.setVolumeBatch( (VolumeBatch)itemEncerramentoOP.getBatch() ); 
    volumePele.setDtMedicao(item.getDtPele()); 
    volumePele.setVlEspessura(item.getEspessuraPeleAsDouble());
    
    volumePele.setPalletMedidoraItem(item);
    
    // The pele goes into the VolumeDTO of the item, not the one built by createVolumeDTO for the
    // whole pallet.
    itemEncerramentoOP.getVolumeDTO().addVolumePele(volumePele);
  }



}
