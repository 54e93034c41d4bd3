package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

import com.belrifen.antara.fiscal.nota.nfe.InfCancInterface;

/**
 * Read view of one event result, extending the cancellation view so callers of InfCancInterface
 * can also accept event returns.
 */
public interface NFeInfEventoInterface extends InfCancInterface {

	/**
	 * Código da UF do autor
	 *
	 * @return Long
	 */
	public Long getcOrgao();

	/**
	 * Tipo do Ambiente da Nota
	 * 
	 * @return Long
	 */
	public Long getTpAmb();
	
	/**
	 * CNPJ do destinatário
	 * 
	 * @return String
	 */
	public String getCNPJDest();
	
	/**
	 * Status do Evento
	 * 
	 * @return String
	 */
	@Override
	public String getcStat();
	
	/**
	 * Motivo Status do Evento
	 * 
	 * @return String
	 */
	@Override
	public String getXMotivo();
	
	/**
	 * Chave de Acesso da Nota que esta sendo cancelada
	 * 
	 * @return String
	 */
	@Override
	public String getChNFe();
	
	/**
	 * Número do Protocolo
	 * 
	 * @return String
	 */
	@Override
	public String getnProt();
	
	/**
	 * Versão do Aplicativo
	 * 
	 * @return String
	 */
	public String getVerAplic();
	
	/**
	 * Tipo do Evento
	 * 
	 * @return Long
	 */
	public Long getTpEvento();
	
	/**
	 * Data do Registro do Evento
	 * 
	 * @return String
	 */
	public String getDhRegEvento();
	
	/**
	 * Número sequencial do evento
	 * 
	 * @return Long
	 */
	public Long getnSeqEvento();

	/**
	 * Descrição do tipo de evento
	 * 
	 * @return String
	 */
	public String getXEvento();

}
