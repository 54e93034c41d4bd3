/*
 * Holds the string keys a ManagementColumn's parameters are stored under and read back with
 * getDataFor. The column queries use them to fetch filter codes and options; for example, both
 * minute queries read machine codes with MAQUINA and turn codes with TURNO.
 */
package com.belrifen.antara.gerencial.report;

/**
 * The keys do not share one naming pattern (some use a "Parameter-" prefix, some are lowercase),
 * so a lookup only works with the exact constant the value was stored under.
 */
public class ParametersQueryData {

	public static final String ANIMAL_BASE = "Parameter-DC-Animal-Base";
	public static final String ARTIGO = "Parameter-DC-Artigo";
	public static final String ARTIGO_ENCERRAMENTO = "Parameter-DC-Artigo-Encerra";
	public static final String ARTIGO_PLANO_CARGA = "Parameter-DC-Artigo-Pla-Carga";
	public static final String CLASSE = "Parameter-DC-Classe";
	public static final String DEPOSITO = "Deposito";	
	public static final String ESPESSURA = "Parameter-DC-Espessura";
	public static final String ESTADO_PELE = "Parameter-DC-Estado-Pele";
	public static final String ESTADO_PELE_ABERTURA = "Parameter-Estado-Pele-Abertura";
	public static final String ESTADO_PELE_ENCERRAMENTO = "Parameter-Estado-Pele-Enc";
	public static final String ESTADO_PELE_INICIAL = "Parameter-Estado-Pele-Inicial";
	public static final String GRUPO_PRODUTO = "Grupo-Produto";
	public static final String GRUPO_DESCLASSIFICACAO = "Parameter-Grupo-Desclassificacao";
	public static final String LOCALIZACAO_ESTOQUE = "Parameter-Localizacao-Estoque";
	public static final String NR_DIAS = "Parameter-Nr-Dias";
	/**
	 * Read by the operational-minutes query as operation codes, matched against oper.cdOperacao.
	 */
	public static final String OPERACAO = "Operacao";
	public static final String PE_QUEBRA = "Parameter-Pe-Quebra";
	public static final String QUANTIDADE_INICIAL_FINAL = "Quantidade-Inicial-Final";
	public static final String SOMA_PERCENTUAL = "Soma-percentual";
	public static final String TIPO_CLASSIFICACAO_PELE = "Tipo-Classificacao-Pele";
	public static final String TIPO_OPERACAO = "Parameter-Tipo-Operacao";	
	/**
	 * Read by the operational-minutes query as production order type codes, matched against
	 * tiop.cdTipoOrdemProducao.
	 */
	public static final String TIPO_ORDEM_PRODUCAO = "Parameter-Tipo-Ordem-Producao";
	public static final String TIPO_ORDEM_PRODUCAO_ABERTURA = "Parameter-Tipo-OP-Abertura";
	public static final String TIPO_ORDEM_PRODUCAO_ENCERRAMENTO = "Parameter-Tipo-OP-Encerramento";
	public static final String TIPO_ROMANEIO = "Parameter-Tipo-Romaneio";
	public static final String UNIDADE_MEDIDA_APRESENTACAO = "Unidade-Medida-Apresentacao";
	/**
	 * Machine codes, matched against maqu.cdMaquina in both minute queries.
	 */
	public static final String MAQUINA = "Parameter-Maquina";
	public static final String TIPO_PEDIDO = "Parameter-Tipo-Pedido";
	public static final String SITUACAO_ITEM_PEDIDO = "Parameter-Situacao-Item-Pedido";
	public static final String GRUPO_ARTIGO = "Parameter-Grupo-Artigo";
	public static final String ESTADO_PELE_PRODUTO_FINAL = "Parameter-EstdPele-ProdFinal";
	public static final String MAQUINA_INICIAL = "Parameter-Maquina-Inicial";
	public static final String MAQUINA_FINAL = "Parameter-Maquina-Final";
	public static final String OPERACAO_INICIAL = "Parameter-Operacao-Inicial";
	public static final String OPERACAO_FINAL = "Parameter-Operacao-Final";
	public static final String PRINCIPAL_GERENCIAL = "Parameter-Principal-Gerencial";	
	public static final String CLIENTE_OP = "Parameter-Cliente-OP";	
	public static final String MOTIVO_DESCARTE = "Parameter-Motivo-Descarte";
	public static final String ESTRUTURA_GERENCIAL = "Parameter-Estrutura-Gerencial";
	/**
	 * Turn codes, matched against turn.cdTurno in both minute queries.
	 */
	public static final String TURNO  = "Parameter-Turno";
	/**
	 * A separate key from TIPO_DATA_INFORME; the operational-minutes query reads its date option
	 * from TIPO_DATA_INFORME, not this one.
	 */
	public static final String OPCAO_DATA_INFORME = "Parameter-Opcao-Data_Informe";
	/**
	 * Sector codes, matched in the minute queries against the cdOperacao of the origin operation
	 * reached through operacoesEmpresas.
	 */
	public static final String SETOR = "Setor";
	public static final String MOTIVO_PARADA = "Motivo-Parada";
	/**
	 * Stop event ids, matched against evpa.idEventoParada in the stop-minutes query only.
	 */
	public static final String EVENTO_PARADA = "Evento-Parada";
	public static final String PONTO_PROGRAMACAO = "Ponto-Programacao";
	public static final String TIPO_DATA_QUEBRA_METRAGEM = "tipo-data-quebra-metragem";
	/**
	 * Its value is converted with OpcaoDataInformeEnum.value and selects which Informe date field
	 * the period filter applies to.
	 */
	public static final String TIPO_DATA_INFORME = "tipo-data-informe";
	public static final String CONSIDERA_RETRABALHO = "considera-retrabalho";
	public static final String TIPO_OPERACAO_RETRABALHO = "tipo-operacao-retrabalho";
	public static final String FASE_DESCARTE = "Parameter-Fase-Descarte";
	
	
}
