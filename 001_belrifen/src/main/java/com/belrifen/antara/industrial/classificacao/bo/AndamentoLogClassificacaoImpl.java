/*
 * Supplies the data of a classification log entry of type VALIDAR_REGULARIZACAO. The user and the
 * quantity released for regularization come from the DTO, and the user stamp comes from the
 * classification session. The timestamp is taken once at construction, so getTxLog and
 * getDataStamp show the same moment however often they are called.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.TipoLogEnum;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.UsuarioAntaraQtLiberadaDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.resources.DefaultMessages;

import java.util.Date;

public class AndamentoLogClassificacaoImpl implements LogClassificacaoInterface {

	private final UsuarioAntaraQtLiberadaDTO usuarioDTO;
	private final SessaoClassificacaoVolume sessaoClassificacao;
	private Date dataStamp;
	
	public AndamentoLogClassificacaoImpl(SessaoClassificacaoVolume sessaoClassificacao, UsuarioAntaraQtLiberadaDTO usuarioDTO){
		this.sessaoClassificacao = sessaoClassificacao;
		this.usuarioDTO = usuarioDTO;
		this.dataStamp = new Date(); 
	}
	
	@Override
	public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
		return this.sessaoClassificacao;
	}

	@Override
	public TipoLogEnum getTipoLog() {
		return TipoLogEnum.VALIDAR_REGULARIZACAO;
	}

	@Override
	public String getTxLog() {
		
		StringBuilder builder = new StringBuilder();
		
		// Each line is a localized label from DefaultMessages, a colon, the value and a newline.
		// The date is printed with Date.toString.
		builder.append(DefaultMessages.get("USUARIO_ANTARA") +": "+this.usuarioDTO.getUsuarioAntara().toFormattedString() +" \n");
		builder.append(DefaultMessages.get("QTDE_LIBERADA") +": "+this.usuarioDTO.getQtLiberadaParaRegularizacao()+" \n");
		builder.append(DefaultMessages.get("DATA") +": "+this.dataStamp+" \n");
		
		return builder.toString();
	}

	@Override
	public String getUsuarioStamp() {
		return this.sessaoClassificacao.getUsuarioStamp();
	}

	@Override
	public UsuarioAntara getUsuarioAntara() {
		return this.usuarioDTO.getUsuarioAntara();
	}
	
	public Date getDataStamp(){
		return this.dataStamp;
	}
	
}
