/*
 * Holds the checks for a volume split. validar checks required fields, then the original volume
 * through ValidadorVolume, then each item. validarVolumesDestino checks the built destination
 * volumes that have an id. Every check throws AntaraException at the first failure, so one call
 * reports one message.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumeValidator {

	@Resource
	protected ValidadorVolume validadorVolume;
	
	/**
	 * Required fields are checked first, so the later steps can read the original volume and
	 * iterate the items without null checks.
	 */
	public void validar(DesmembradorVolume desmembradorVolume) {
		validarCamposObrigatorios(desmembradorVolume);
		validarVolumeOrigem(desmembradorVolume);
		
		validarNovosVolumes(desmembradorVolume);
	}

	
	public void validarVolumesDestino(DesmembradorVolume desmembradorVolume) {
		List<DesmembradorVolumeItem> itens = desmembradorVolume.getDesmembradoresVolumesItens();
		
		for(DesmembradorVolumeItem desmembradorVolumeItem : itens) {
			// Items with no volume, or with a volume that has no id, are skipped.
			if(desmembradorVolumeItem.getVolume()!=null && desmembradorVolumeItem.getVolume().getIdVolume()!=null)
				validarVolume(desmembradorVolumeItem.getVolume());
		}
	}

	/**
	 * The order decides which message the user sees: null record, original volume, null or empty
	 * item list, exit operation, origin location, entry operation, destination location, company,
	 * user and date.
	 */
	protected void validarCamposObrigatorios(DesmembradorVolume desmembradorVolume) {
		if(desmembradorVolume==null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("DESMEMBRADOR_VOLUME")));
		}else if (desmembradorVolume.getVolumeOriginal()==null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("VOLUME")));
		}else if(desmembradorVolume.getDesmembradoresVolumesItens()==null || desmembradorVolume.getDesmembradoresVolumesItens().size()==0){
			throw new AntaraException(DefaultMessages.get("CADASTRO_DEVE_POSSUIR_PELO_MENOS_UM_ITEM"));
		}else if(desmembradorVolume.getOperacaoEstoqueSaida()==null){
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("OPERACAO_ESTOQUE_SAIDA")));
		}else if(desmembradorVolume.getLocalizacaoEstoqueInicial()==null){
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("LOCALIZACAO_ORIGEM")));
		}else if(desmembradorVolume.getOperacaoEstoqueEntrada() == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("OPERACAO_ESTOQUE_ENTRADA")));
		}else if(desmembradorVolume.getLocalizacaoEstoqueFinal()==null){
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("LOCALIZACAO_DESTINO")));
		}else if(desmembradorVolume.getEmpresa()==null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		}else if(desmembradorVolume.getUsuarioStamp()==null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("USUARIO")));
		}else if(desmembradorVolume.getDtDesmembramento()==null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA")));
		}
	}
	
	protected void validarVolumeOrigem(DesmembradorVolume desmembradorVolume) {
		Volume volume = desmembradorVolume.getVolumeOriginal();
		validarVolume(volume);
		
	}
	
	protected void validarVolume(Volume volume) {
		validadorVolume.validarVolume(volume);
	}

	/**
	 * Items are checked in list order. For each: product, origin batch, volume DTO, its packaging,
	 * then principal and gerencial quantities. A quantity that is null, zero or negative fails;
	 * for example, qtPrincipal 0 throws the QUANTIDADE_PRINCIPAL message.
	 */
	protected void validarNovosVolumes(DesmembradorVolume desmembradorVolume) {
		for(DesmembradorVolumeItem item : desmembradorVolume.getDesmembradoresVolumesItens() ) {
			if(item.getProduto()==null){
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("PRODUTO")));
			} else if(item.getVolumeBatchOrigem()==null || !(item.getVolumeBatchOrigem() instanceof VolumeBatch)) {
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("BATCH")));
			}else if(item.getVolumeDTO()==null){
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("VOLUME")));
			}else if(item.getVolumeDTO().getEmbalagem()==null){
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("EMBALAGEM")));
			}else if(item.getQtPrincipal()==null || item.getQtPrincipal()<=0 ){
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("QUANTIDADE_PRINCIPAL")));
			}else if(item.getQtGerencial()==null || item.getQtGerencial()<=0 ){
				throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("QUANTIDADE_GERENCIAL")));
			}
		}
	}
}
