/*
 * Builds the flat, serializable data object behind a classification label for one stock volume,
 * filling it from a volume-batch balance row, its product and the batch the volume came from. The
 * constructors call updateFromSaldoVolumeBatchDTO, which copies product traits, warehouse position
 * and volume data. It then follows the original batch to find the supplier lot with the largest
 * share and, for production-order batches, the distinct invoices, countries and articles of the
 * client's material. The update methods add further balances to the running totals, and
 * vinculaPedido lays order and customer fields over the view according to the customer's label
 * settings. Several setters keep derived fields in step, such as integer copies, formatted
 * quantities, the quantity factor and long texts split into two label lines.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchOriginalExtractor;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * View utilizada na etiqueta de classificação
 */
@SuppressWarnings("serial")
public class EtiquetaClassificacaoWebBlueCrustRepView implements Serializable {
	/**
	 * Holds the volume's own formatted string, set in updateFromSaldoVolumeBatchDTO.
	 */
	private String palletNr;
	private String dataFormatada;
	/**
	 * Whole-number part of the balance's principal quantity; update adds the integer part of each
	 * further balance, so 2.9 followed by 3.4 gives 5, not 6.
	 */
	private Integer pecas;
	/**
	 * Gerencial quantity of the balance, summed by both update methods without truncation.
	 */
	private Double area;
	/**
	 * qtGerencial divided by qtPrincipal as they stand when the balance is copied, rounded by the
	 * gerencial unit of measure.
	 */
	private Double areaMedia;
	private String produto;
	private String cdProduto;
	private String nmProduto;
	private String nmComercialProduto;
	private String barcode;
	private String cdUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaGerencial;
	private String cdClasse;
	private String nrPedido;
	private String cdSiglaTipoPedido;
	private Integer sqItemPedido;
	private String cliente;
	private String nmClienteOp; //Nome do cliente na OP
	private String nrNotaFiscalExpediente; //Notas fiscais do material de cliente
	private String nmPaisExpediente; //Países do material de cliente
	private String nmArtigoExpediente; // Artigos do material de cliente
	private String nmClassificador; // Nome do classificador
	private Integer idOrdemProducao; // id da ordem de producao
	private String nrOrdemProducao; // codigo da ordem de producao
	private String artigo;
	private String cor;
	private String espessura;
	private String tipoAcabado;
	private String observacoes;
	/**
	 * qtMt and qtSqft are set only by the six-argument constructor or their setters and stay null
	 * otherwise.
	 */
	private Double qtMt;
	private Double qtSqft;
	private Double qtPrincipal;
	private Double qtGerencial;
	private String classe;
	private String subTipo;
	private String classeSubTipo;
	private String artigoEspessura;
	private Double pesoBruto;
	private Double pesoLiquido;
	private String localizacaoEstoque;
	private String ordemProducao;
	private String nrCaixa;
	private String nrVolume;
	private LocalDate dtVolume;
	private String horaMovimentoEntradaVolume;
	private Integer idVolume;
	private String txObservacaoEncerramentoOP;
	private String txObservacaoImpressao;
	private String txObservacaoVolume;
	private String usuarioStampVolume;
	private String cdPrefixo;
	private String cdPrefixoNrVolume;
	private String nmUnidadeEtiquetaPrincipal; // Pe, MT
	private String nmUnidadeEtiquetaGerencial; // Sqft, CBM
	private Double qtFator; //qtGerencial/qtPrincipal
	/**
	 * qtFator with two decimals; updateQtFator rewrites it together with qtFator.
	 */
	private String qtFatorString;
	private String qtFatorStringSemDecimal;
	private Double qtFatorP2; //qtSqft/qtPrincipal
	private String qtFatorP2String;
	private String qtFatorP2StringSemDecimal;
	private String qtGerencialString;
	private String nrPedidoCliente; // caso o ClienteEtiqueta esteja marcado para mostrar este numero, aparecerá o PO do cliente
	private String nrPedidoClienteItem;
	private String txArtigoCliente;
	private String txArtigoCliente1To70;// quebra o txArtigoCliente em duas etiquetas
	private String txArtigoCliente71To140;// quebra o txArtigoCliente em duas etiquetas
	private Integer pesoBrutoInteger;
	private Integer pesoLiquidoInteger;
	/**
	 * Truncated copy of qtPrincipal, rewritten by setQtPrincipal.
	 */
	private Integer qtPrincipalInteger;

	private String cdTamanho; //Nr do artigo pequeno na etiqueta
	private String nmTamanho; //Artigo grande na etiqueta

	private String nmUnidadeFederativaEmpresa; //UF da empresa emitente
	/**
	 * Area of each skin of the volume, in the order the volume returns them; once fillPeles has
	 * run it is an empty list rather than null when there are no skins.
	 */
	private List<Double> areasVolumesPeles; //Lista de areas das peles do volume
	
	/**
	 * Pattern "#0.00" always prints two decimals, e.g. 2.5 as "2.50"; "#0" below prints none.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	private DecimalFormat decimalFormatSemDecimal = new DecimalFormat("#0");
	private SimpleDateFormat timeFormat  = new SimpleDateFormat("hh:mm:ss");
	private String nrOrdemProducaoFormatted;
	private String cdEmbalagem; //Código da embalagem do volume
	private LocalDate dtCriacao; //Data de criacao do batch do volume
	private String cdPosicaoDeposito; // CódigoPosição do depósito
	private String posicaoDepositoFormatted;
	private Integer idExpedienteMaiorParticipacao; // idExpediente com maior participacao do volume
	private Long nrExpedienteMaiorParticipacao; // nrExpediente com maior participacao do volume
	private Integer sqLoteExpedienteMaiorParticipacao; // sqLoteExpediente com maior participacao do volume
	private Integer cdFornecedorExpedienteMaiorParticipacao; // cdFornecedor do Expediente com maior participacao do volume
	private String nmFantasiaFornecedorExpedienteMaiorParticipacao; // nmFantasiaFornecedor do Expediente com maior participacao do volume
	private String nmRazaoSocialFornecedorExpedienteMaiorParticipacao; // nmRazaoSocialFornecedor do Expediente com maior participacao do volume
	private String nrNotaFornecedorExpedienteMaiorParticipacao; // nrNotaFornecedor do Expediente com maior participacao do volume
	private String loteExpedienteMaiorParticipacaoFormattedString; // lote do Expediente com maior participacao, formatado
	private String txCdProdutoObservacaoImpressao;
	private String txCdProdutoObservacaoImpressao1To50;// quebra o txCdProdutoObservacaoImpressao em duas etiquetas
	private String txCdProdutoObservacaoImpressao51To100;// quebra o txCdProdutoObservacaoImpressao em duas etiquetas

	/**
	 * Builds a view for a volume whose totals are already known. The balance row fills the
	 * descriptive fields, and the quantities passed in replace the balance's own.
	 */
	public EtiquetaClassificacaoWebBlueCrustRepView(SaldoVolumeBatchLocalizacaoDTO saldoVolumeBatchDTO, Double qtP2, Double qtM2, String nrCaixa, Double qtPrincipalVolume, Double qtGerencialVolume) {
		this();
		// Sets qtPrincipal, qtGerencial, qtFator and areaMedia from the DTO first; the lines below
		// then replace the quantities with the volume totals passed in.
		updateFromSaldoVolumeBatchDTO(saldoVolumeBatchDTO);
		qtMt = qtM2;
		qtSqft = qtP2;
		setQtPrincipal(qtPrincipalVolume);
		setQtGerencial(qtGerencialVolume);
		// Both factors are computed only after the replacements. qtSqft is assigned above because
		// updateQtFatorP2 divides it by qtPrincipal.
		updateQtFator();
		updateQtFatorP2();
		this.nrCaixa = nrCaixa;
	}

	public void setPosicaoDepositoFormatted(String posicaoDepositoFormatted) {
		this.posicaoDepositoFormatted = posicaoDepositoFormatted;
	}
	
	public void setDataFormatada(String dataFormatada) {
		this.dataFormatada = dataFormatada;
	}
	
	public void setProduto(String produto) {
		this.produto = produto;
	}

	/**
	 * Leaves qtMt, qtSqft, the P2 factor fields and nrCaixa null. The six-argument update unboxes
	 * qtMt and qtSqft, so it cannot be used on a view built here.
	 */
	public EtiquetaClassificacaoWebBlueCrustRepView(SaldoVolumeBatchLocalizacaoDTO saldoVolumeBatchDTO) {
		this();
		updateFromSaldoVolumeBatchDTO(saldoVolumeBatchDTO);
	}
	

	/**
	 * Empty view for callers that fill it through the setters; only the formatters are set.
	 */
	public EtiquetaClassificacaoWebBlueCrustRepView() {
		super();
	}

	/**
	 * Copies all label data from one balance row. Objects read here without a null check must be
	 * present: the volume batch, its volume and empresa, the product with both units of measure,
	 * the balance date, both quantities, the entry time and the stock location.
	 */
	private void updateFromSaldoVolumeBatchDTO(SaldoVolumeBatchLocalizacaoDTO saldoVolumeBatchDTO) {
		VolumeBatch volumeBatch = saldoVolumeBatchDTO.getVolumeBatch();
		setDtCriacao(volumeBatch.getDtCriacao());
		Volume volume = volumeBatch.getVolume();
		//Posição no Depósito
		if(volume.getPosicaoDeposito() != null) {
			posicaoDepositoFormatted = volume.getPosicaoDeposito().toFormattedString();
		}
		palletNr = volume.toFormatedString();
		// Joda's short date style, which follows the default locale.
		dataFormatada = saldoVolumeBatchDTO.getDtSaldo().toString(DateTimeFormat.shortDate());
		Produto produtoVolume = saldoVolumeBatchDTO.getProduto();
		produto = produtoVolume.toFormattedString();
		cdProduto = produtoVolume.getCdProduto();
		nmProduto = produtoVolume.getNmProduto();
		cdUnidadeMedidaPrincipal = produtoVolume.getUnidadeMedida().getCdUnidadeMedida();
		cdUnidadeMedidaGerencial = produtoVolume.getUnidadeMedidaGerencial().getCdUnidadeMedida();
		nmUnidadeEtiquetaPrincipal = produtoVolume.getUnidadeMedida().getNmUnidadeEtiqueta();
		nmUnidadeEtiquetaGerencial = produtoVolume.getUnidadeMedidaGerencial().getNmUnidadeEtiqueta();
		// Truncates the principal quantity, e.g. 12.8 becomes 12 pieces.
		pecas = saldoVolumeBatchDTO.getQtPrincipal().intValue();
		area = saldoVolumeBatchDTO.getQtGerencial();
		barcode = AntaraBarcode.VOLUME.build(volume.getIdVolume());
		
		if (volume != null) {
			cdEmbalagem = volume.getEmbalagem().getCdEmbalagem();
		}

		// Runs before the quantities are set and reads only the volume's skins.
		fillPeles(volume);
		
		// Size is optional on the product; without it cdTamanho and nmTamanho stay null.
		DetalheCaracteristica tamanho = produtoVolume.getTamanho();
		if (tamanho != null){			
			setCdTamanho(tamanho.getCdDetalheCaracteristica());
			setNmTamanho(tamanho.getNmDetalheCaracteristica());
		}
		// Goes through the setters so the integer and string copies follow, then derives qtFator;
		// 10 pieces with 25.5 of area give qtFator 2.55.
		setQtPrincipal(saldoVolumeBatchDTO.getQtPrincipal());
		setQtGerencial(saldoVolumeBatchDTO.getQtGerencial());
		updateQtFator();
		if (produtoVolume.getClasse() != null) {
			cdClasse = produtoVolume.getClasse().getCdDetalheCaracteristica();
		}
		if (produtoVolume.getArtigo() != null) {
			artigo = produtoVolume.getArtigo().getNmDetalheCaracteristica();
		}
		if (produtoVolume.getCor() != null) {
			cor = produtoVolume.getCor().getNmDetalheCaracteristica();
		}
		if (produtoVolume.getEspessura() != null) {
			espessura = produtoVolume.getEspessura().getNmDetalheCaracteristica();
		}
		if (produtoVolume.getTipoAcabado() != null) {
			tipoAcabado = produtoVolume.getTipoAcabado().getNmDetalheCaracteristica();
		}
		if (produtoVolume.getClasse() != null) {
			classe = produtoVolume.getClasse().getNmDetalheCaracteristica();
		}
		if (produtoVolume.getSubTipo() != null) {
			subTipo = produtoVolume.getSubTipo().getNmDetalheCaracteristica();
		}
		PosicaoDeposito posicaoDeposito = volume.getPosicaoDeposito();
		if(posicaoDeposito != null){
			setCdPosicaoDeposito(posicaoDeposito.getCdPosicaoDeposito());
			setPosicaoDepositoFormatted(posicaoDeposito.toFormattedString());
		}
		// concat joins with "-", e.g. class "A" and subtype "B" give "A-B"; a missing side yields
		// just the other one, and both missing yields null.
		classeSubTipo = concat(classe, subTipo);
		artigoEspessura = concat(artigo, espessura);
		localizacaoEstoque = saldoVolumeBatchDTO.getLocalizacaoEstoque().getNmLocalizacaoEstoque();
		// Formatted text of the batch origin, or null when the volume batch has none.
		ordemProducao = saldoVolumeBatchDTO.getVolumeBatch().getBatchOrigem() == null ? null : saldoVolumeBatchDTO.getVolumeBatch().getBatchOrigem().toFormattedString();
		nrVolume = volume.getNrVolume()+"";
		cdPrefixo = volume.getCdPrefixo();
		// Null parts become empty, so prefix "P" and volume 123 give "P123", and no prefix gives
		// "123".
		cdPrefixoNrVolume = (cdPrefixo == null ? "" : cdPrefixo) + (nrVolume == null ? "" : nrVolume);
		
		setDtVolume(volume.getDtVolume());
		setHoraMovimentoEntradaVolume(timeFormat.format(saldoVolumeBatchDTO.getDhMovimentoEntradaVolume()));
		setIdVolume(volume.getIdVolume());
		
		// Null when the company has no city; a city is expected to carry its federative unit.
		nmUnidadeFederativaEmpresa = (saldoVolumeBatchDTO.getVolumeBatch().getEmpresa().getCidade() != null)? 
				saldoVolumeBatchDTO.getVolumeBatch().getEmpresa().getCidade().getUnidadeFederativa().getNmUnidadeFederativa() : null;
		
		txObservacaoEncerramentoOP = volume.getTxObservacao();
		setTxObservacaoVolume(volume.getTxObservacao());
		setTxObservacaoImpressao(volume.getTxObservacaoImpressao());
		// Must run after cdProduto and txObservacaoImpressao are set, because it reads both
		// through their getters.
		setTxCdProdutoObservacaoImpressao();
		setUsuarioStampVolume(volume.getUsuarioStamp());
		// The original batch decides which trace data is filled. Production-order batches scan
		// every trace entry, lot batches use their own lot, and any other batch uses its
		// largest-share trace entry. With no original batch all these fields stay null.
		Batch batchOriginal = BatchOriginalExtractor.extract(saldoVolumeBatchDTO.getVolumeBatch());
		
		if (batchOriginal != null && batchOriginal.isOrdemProducaoBatch()) {
			
			// Sets drop repeats, so each invoice, country and article appears once; HashSet gives
			// no fixed order to the joined text.
			Set<String> nrNotasFiscais = new HashSet<String>();
			Set<String> nmPaises = new HashSet<String>();
			Set<String> nmArtigos = new HashSet<String>();
			OrdemProducaoBatch batchOrigem = (OrdemProducaoBatch) saldoVolumeBatchDTO.getVolumeBatch().getBatchOriginal();
			OrdemProducao ordemProducao = batchOrigem.getOrdemProducao();
			nmClienteOp = ordemProducao.getCliente().getNmFantasia();
			nrOrdemProducao = ordemProducao.getNrOrdemProducao().toString();
			idOrdemProducao = ordemProducao.getIdOrdemProducao();
			nrOrdemProducaoFormatted = ordemProducao.toFormatedString();

			// Starts at zero, so any entry with a non-negative share can win the first comparison.
			Double peMaiorLote = Double.valueOf(0);
			
			for (BatchRastreabilidade rastreabilidade : batchOrigem.getRastreabilidade()) {				
				// Uses >=, so a later entry with an equal share replaces an earlier one; for
				// shares 30, 50, 50 the third lot ends up stored.
				if (rastreabilidade.getPeLoteExpediente() >= peMaiorLote) {
					peMaiorLote = rastreabilidade.getPeLoteExpediente();
					atualizaDadosLoteExpedienteMaiorParticipacao(rastreabilidade.getLoteExpediente());				
				}
				nmPaises.add(rastreabilidade.getLoteExpediente().getPais().getNmPais());
				// Blank supplier invoice numbers are skipped so the joined list has no empty
				// items; countries are added without that check.
				if (StringUtils.isNotBlank(rastreabilidade.getLoteExpediente().getExpediente().getNrNotaFornecedor())) {
					nrNotasFiscais.add(rastreabilidade.getLoteExpediente().getExpediente().getNrNotaFornecedor());
				}
				if (rastreabilidade.getLoteExpediente().getProdutoDoBatch().getArtigo() != null) {
					nmArtigos.add(rastreabilidade.getLoteExpediente().getProdutoDoBatch().getArtigo().getNmDetalheCaracteristica());
				}
			}
			// Joins with comma and space, e.g. notes A and B give "A, B" in set order; an empty
			// set gives an empty string, not null.
			nrNotaFiscalExpediente = StringUtils.join(nrNotasFiscais, ", ");
			nmPaisExpediente = StringUtils.join(nmPaises, ", ");
			nmArtigoExpediente = StringUtils.join(nmArtigos, ", ");
		}else if(batchOriginal != null){
			if(batchOriginal.isLoteExpedienteBatch()) {
				LoteExpedienteBatch batchOrigem = (LoteExpedienteBatch) batchOriginal;
				atualizaDadosLoteExpedienteMaiorParticipacao(batchOrigem.getLoteExpediente());
			} else {
				// The batch itself picks its largest-share trace entry here, instead of the loop
				// above.
				atualizaDadosLoteExpedienteMaiorParticipacao(batchOriginal.getRastreabilidadeMaiorParticipacao().getLoteExpediente());
			}
		}
		
		// Zero principal quantity gives 0 instead of dividing; 52.5 over 10 gives 5.25 before the
		// gerencial unit rounds it.
		Double areaMedia = getQtPrincipal() == 0 ? 0d : getQtGerencial() / getQtPrincipal();
		this.areaMedia = produtoVolume.getUnidadeMedidaGerencial().roundedValue(areaMedia);
	}
	
	//Wrapper para usar o método do commons lang
	public String substring(String value, int start, int end){
		return StringUtils.substring(value, start, end);
	}


	/**
	 * Rebuilds the list on every call, so calling it again never leaves areas from an earlier
	 * volume behind.
	 */
	private void fillPeles(Volume volume) {
		areasVolumesPeles = new ArrayList<Double>();
		if(volume != null && CollectionsUtil.isNotEmpty(volume.getPeles())){
			for (VolumePele volumePele : volume.getPeles()) {
				areasVolumesPeles.add(volumePele.getQtArea());				
			}
		}
	}

	/**
	 * Empty strings count as absent, the same as null: ("", "B", "/") gives "B", and the separator
	 * appears only when both sides have text.
	 */
	public String concat(String c1, String c2, String separator) {
		if (StringUtils.isNotEmpty(c1) && StringUtils.isNotEmpty(c2)) {
			return c1 + separator + c2;
		} else if (StringUtils.isNotEmpty(c1)) {
			return c1;
		} else if (StringUtils.isNotEmpty(c2)) {
			return c2;
		}
		return null;
	}
	
	public String concat(String c1, String c2) {
		return concat(c1, c2, "-");
	}
	
	/**
	 * Returns 0 instead of dividing when either operand fails DecimalUtil.isNumeroInvalido. Null
	 * operands become 0 before that check, and valid ones go to DecimalUtil.dividir with the given
	 * scale.
	 */
	public static Double dividir(Number dividendo, Number divisor,int scale){
		if (DecimalUtil.isNumeroInvalido(getDouble(dividendo)) 
				|| DecimalUtil.isNumeroInvalido(getDouble(divisor))) {
			return Double.valueOf(0);
		}
		return DecimalUtil.dividir(dividendo, divisor, scale);
	}
	
	private static Double getDouble(Number value) {
		return (value != null) ? value.doubleValue() : Double.valueOf(0);
	}
	
	/**
	 * Adds one more balance to a view that groups several balances. The caller passes the volume
	 * quantities and the box number for this balance.
	 */
	public void update(SaldoVolumeBatchDTO saldo, Double qtP2, Double qtM2, String nrCaixa, Double qtPrincipalVolume, Double qtGerencialVolume) {
		// Every running total is unboxed here, so pecas, area, qtMt, qtSqft, qtPrincipal and
		// qtGerencial must already be non-null, as they are after the six-argument constructor.
		pecas += saldo.getQtPrincipal().intValue();
		area += saldo.getQtGerencial();
		qtMt += qtM2;
		qtSqft += qtP2;
		setQtPrincipal( this.getQtPrincipal() + qtPrincipalVolume);
		setQtGerencial( this.getQtGerencial() + qtGerencialVolume);
		// Only qtFator and its strings are recalculated; qtFatorP2 and areaMedia keep their values
		// from construction.
		updateQtFator();
		// The latest box number replaces the previous one rather than being collected.
		this.nrCaixa = nrCaixa;
		
	}
	
	private void updateQtFator() {
		// Gives 0 when either quantity is null or zero, which also avoids a division by zero. For
		// example, 25.5 over 10 at scale 2 is 2.55, printed as "2.55" and, without decimals, as
		// "3".
		qtFator = ((qtPrincipal != null && qtPrincipal != 0) && (qtGerencial != null && qtGerencial != 0)) ? DecimalUtil.dividir(qtGerencial, qtPrincipal, 2).doubleValue() : 0;
		qtFatorString = qtFator == null ? "" : decimalFormat.format(qtFator);
		qtFatorStringSemDecimal =  qtFator == null ? "" : decimalFormatSemDecimal.format(qtFator);
	}
	
	private void updateQtFatorP2() {
		// Same rule with qtSqft as dividend, so 107.6 sqft over 10 pieces gives 10.76.
		qtFatorP2 = ((qtPrincipal != null && qtPrincipal != 0) && (qtSqft != null && qtSqft != 0)) ? DecimalUtil.dividir(qtSqft, qtPrincipal, 2).doubleValue() : 0;
		qtFatorP2String = qtFatorP2 == null ? "" : decimalFormat.format(qtFatorP2);
		qtFatorP2StringSemDecimal = qtFatorP2 == null ? "" : decimalFormatSemDecimal.format(qtFatorP2);
	}
	
	/**
	 * Also adds the integer part of the principal quantity to qtPrincipal, so 3.7 adds 3 to both
	 * pecas and qtPrincipal; qtMt and qtSqft are left as they are.
	 */
	public void update(SaldoVolumeBatchDTO saldo) {
		pecas += saldo.getQtPrincipal().intValue();
		area += saldo.getQtGerencial();
		setQtPrincipal( this.getQtPrincipal() + saldo.getQtPrincipal().intValue());
		setQtGerencial( this.getQtGerencial() + saldo.getQtGerencial());
		updateQtFator();
	}

	/**
	 * Links the view to one route of an order item. The order, its type, item, customer and each
	 * ClienteEtiqueta flag must be non-null.
	 */
	public void vinculaPedido(RoteiroItemPedido roteiroItemPedido, ClienteEtiqueta clienteEtiqueta) {
		ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
		nrPedido = itemPedido.getPedido().getNrPedido().toString();
		cdSiglaTipoPedido = itemPedido.getPedido().getTipoPedido().getCdSigla();
		sqItemPedido = itemPedido.getSqItemPedido();
		cliente = itemPedido.getPedido().getCliente().getNmFantasia();
		// Clears every customer-specific field first, so relinking the view to another item never
		// keeps a value that the new customer's label settings would hide.
		nrPedidoCliente = null;
		nrPedidoClienteItem = null;
		// setTxArtigoCliente(null) does not touch the split halves, so both are cleared explicitly
		// below.
		setTxArtigoCliente(null);
		txArtigoCliente1To70 = null;
		txArtigoCliente71To140 = null;

		// With no label configuration, the customer order numbers and article text stay null.
		if(clienteEtiqueta != null){ // seta os dados do Cliente conforme a configuracao de etiqueta
			if(clienteEtiqueta.getImprimeNumeroPedido()){
				nrPedidoCliente = itemPedido.getPedido().getNrPedidoCliente();
			}
			if(clienteEtiqueta.getImprimeNumeroPedidoCliente()){
				nrPedidoClienteItem = itemPedido.getNrPedidoCliente();
			}
			if(clienteEtiqueta.getImprimeArtigoCliente()){
				// An empty or missing customer article falls back to the product's commercial
				// name, and to an empty string when the item has no product.
				setTxArtigoCliente((itemPedido.getTxArtigoCliente() == null || "".equals(itemPedido.getTxArtigoCliente())) ? (itemPedido.getProduto() == null ? "" : itemPedido.getProduto().getNmComercial()) : itemPedido.getTxArtigoCliente());
			}
		}		
	}
	
	public Double getAreaMedia() {
		return areaMedia;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Keeps the integer copy in step by truncation, so 12.9 kg is stored as 12.
	 */
	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
		this.pesoBrutoInteger = pesoBruto == null? null : pesoBruto.intValue();
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
		this.pesoLiquidoInteger = pesoLiquido == null ? null : pesoLiquido.intValue();
	}

	/**
	 * Sets only the integer copy, which can then differ from pesoBruto until setPesoBruto runs
	 * again.
	 */
	public void setPesoBrutoInteger(Integer pesoBrutoInteger) {
		this.pesoBrutoInteger = pesoBrutoInteger;
	}

	public void setPesoLiquidoInteger(Integer pesoLiquidoInteger) {
		this.pesoLiquidoInteger = pesoLiquidoInteger;
	}

	public void setQtPrincipalInteger(Integer qtPrincipalInteger) {
		this.qtPrincipalInteger = qtPrincipalInteger;
	}

	public void setNrCaixa(String nrCaixa) {
		this.nrCaixa = nrCaixa;
	}

	public void setPalletNr(String palletNr) {
		this.palletNr = palletNr;
	}

	public String getPalletNr() {
		return palletNr;
	}

	public String getDataFormatada() {
		return dataFormatada;
	}

	public Integer getPecas() {
		return pecas;
	}

	public Double getArea() {
		return area;
	}


	public String getProduto() {
		return produto;
	}
	
	public String getBarcode() {
		return barcode;
	}
	
	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public String getNrPedido() {
		return nrPedido;
	}
	
	/**
	 * Returns an empty string instead of null so the label shows nothing rather than failing.
	 */
	public String getNrCaixa() {
		return nrCaixa == null ? "" : nrCaixa;
	}
	
	public String getCdSiglaTipoPedido() {
		return cdSiglaTipoPedido;
	}
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getArtigo() {
		return artigo;
	}

	public String getCor() {
		return cor;
	}
	
	public String getEspessura() {
		return espessura;
	}

	public String getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(String tipoAcabado) {
		this.tipoAcabado = tipoAcabado;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public String getClasse() {
		return classe;
	}

	public String getSubTipo() {
		return subTipo;
	}

	public Double getQtMt() {
		return qtMt;
	}	
	
	public Double getQtSqft() {
		return qtSqft;
	}	
	
	public String getClasseSubTipo() {
		return classeSubTipo;
	}

	public String getArtigoEspessura() {
		return artigoEspessura;
	}
	
	public Double getPesoBruto() {
		return pesoBruto;
	}

	
	public Double getPesoLiquido() {
		return pesoLiquido;
	}
	
	public Integer getPesoBrutoInteger() {
		return pesoBrutoInteger;
	}

	public Integer getPesoLiquidoInteger() {
		return pesoLiquidoInteger;
	}
	
	public Integer getQtPrincipalInteger() {
		return qtPrincipalInteger;
	}

	public String getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public String getOrdemProducao() {
		return ordemProducao;
	}
	
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * Keeps the two-decimal text in step, e.g. 1234.5 becomes "1234.50" and null becomes an empty
	 * string.
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
		qtGerencialString = this.qtGerencial == null ? "" : decimalFormat.format(this.qtGerencial);
	}
	
	public String getQtGerencialString() {
		return qtGerencialString;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * Refreshes the truncated integer copy, e.g. 7.9 gives 7.
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
		setQtPrincipalInteger(qtPrincipal != null? qtPrincipal.intValue() : null);
	}

	public String getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(String nrVolume) {
		this.nrVolume = nrVolume;
	}
	
	public LocalDate getDtVolume() {
		return dtVolume;
	}

	public void setDtVolume(LocalDate dtVolume) {
		this.dtVolume = dtVolume;
	}

	public String getHoraMovimentoEntradaVolume() {
		return horaMovimentoEntradaVolume;
	}

	public void setHoraMovimentoEntradaVolume(String horaMovimentoEntradaVolume) {
		this.horaMovimentoEntradaVolume = horaMovimentoEntradaVolume;
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	
	public void setTxObservacaoEncerramentoOP(String txObservacaoEncerramentoOP) {
		this.txObservacaoEncerramentoOP = txObservacaoEncerramentoOP;
	}
	
	public String getTxObservacaoEncerramentoOP() {
		return this.txObservacaoEncerramentoOP;
	}
	
	public void setTxObservacaoImpressao(String txObservacaoImpressao) {
		this.txObservacaoImpressao = txObservacaoImpressao;
	}
	
	public String getTxObservacaoImpressao() {
		return this.txObservacaoImpressao;
	}

	public String getCdPrefixo() {
		return cdPrefixo;
	}
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public String getNrPedidoClienteItem() {
		return nrPedidoClienteItem;
	}

	public String getTxArtigoCliente() {
		return txArtigoCliente;
	}

	/**
	 * Splits the customer article into two label lines. The first holds up to 69 characters, the
	 * second the next up to 70, and anything past 139 characters is dropped. A null argument
	 * changes only txArtigoCliente.
	 */
	public void setTxArtigoCliente(String txArtigoCliente) {
		this.txArtigoCliente = txArtigoCliente;
		if(this.txArtigoCliente != null){
			int lenTxArtigoCliente = txArtigoCliente.length();
			// A text of 40 characters goes whole to the first line and clears the second; one of
			// 100 gives 69 and 31 characters; one of 200 gives 69 and 70.
			if(lenTxArtigoCliente <= 69){
				txArtigoCliente1To70 = this.txArtigoCliente.substring(0, lenTxArtigoCliente);
				txArtigoCliente71To140 = null;
			}else if(lenTxArtigoCliente > 69){
				txArtigoCliente1To70 = this.txArtigoCliente.substring(0, 69);
				if (lenTxArtigoCliente > 139)
					txArtigoCliente71To140 = this.txArtigoCliente.substring(69, 139);
				else
					txArtigoCliente71To140 = this.txArtigoCliente.substring(69, lenTxArtigoCliente);
			}
		}
	}

	public String getCdPrefixoNrVolume() {
		return cdPrefixoNrVolume;
	}

	public String getTxArtigoCliente1To70() {
		return txArtigoCliente1To70;
	}

	public String getTxArtigoCliente71To140() {
		return txArtigoCliente71To140;
	}

	public String getNmUnidadeEtiquetaPrincipal() {
		return nmUnidadeEtiquetaPrincipal;
	}

	public String getNmUnidadeEtiquetaGerencial() {
		return nmUnidadeEtiquetaGerencial;
	}

	/**
	 * Never returns null; 0 stands for a missing factor.
	 */
	public Double getQtFator() {
		return qtFator == null ? 0d : qtFator;
	}

	public String getQtFatorString() {
		return qtFatorString;
	}

	public Double getQtFatorP2() {
		return qtFatorP2;
	}

	public void setQtFatorP2(Double qtFatorP2) {
		this.qtFatorP2 = qtFatorP2;
	}

	public String getQtFatorP2String() {
		return qtFatorP2String;
	}

	public void setQtFatorP2String(String qtFatorP2String) {
		this.qtFatorP2String = qtFatorP2String;
	}

	public String getQtFatorStringSemDecimal() {
		return qtFatorStringSemDecimal;
	}

	public void setQtFatorStringSemDecimal(String qtFatorStringSemDecimal) {
		this.qtFatorStringSemDecimal = qtFatorStringSemDecimal;
	}

	public String getQtFatorP2StringSemDecimal() {
		return qtFatorP2StringSemDecimal;
	}

	public void setQtFatorP2StringSemDecimal(String qtFatorP2StringSemDecimal) {
		this.qtFatorP2StringSemDecimal = qtFatorP2StringSemDecimal;
	}
	
	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public String getNmClienteOp() {
		return nmClienteOp;
	}

	public String getNrNotaFiscalExpediente() {
		return nrNotaFiscalExpediente;
	}

	public String getNmPaisExpediente() {
		return nmPaisExpediente;
	}

	public String getNmArtigoExpediente() {
		return nmArtigoExpediente;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		this.cdTamanho = cdTamanho;
	}
	
	public String getNmTamanho() {
		return nmTamanho;
	}
	
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public String getTxObservacaoVolume() {
		return txObservacaoVolume;
	}

	public void setTxObservacaoVolume(String txObservacaoVolume) {
		this.txObservacaoVolume = txObservacaoVolume;
	}

	public String getUsuarioStampVolume() {
		return usuarioStampVolume;
	}

	public void setUsuarioStampVolume(String usuarioStampVolume) {
		this.usuarioStampVolume = usuarioStampVolume;
	}

	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducaoFormatted;
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}
	
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}
	
	public String getPosicaoDepositoFormatted() {
		return posicaoDepositoFormatted;
	}

	public String getNmUnidadeFederativaEmpresa() {
		return nmUnidadeFederativaEmpresa;
	}

	public void setNmUnidadeFederativaEmpresa(String nmUnidadeFederativaEmpresa) {
		this.nmUnidadeFederativaEmpresa = nmUnidadeFederativaEmpresa;
	}
	
	public void setQtMt(Double qtMt) {
		this.qtMt = qtMt;
	}
	
	public void setQtSqft(Double qtSqft) {
		this.qtSqft = qtSqft;
	}

	public Integer getIdExpedienteMaiorParticipacao() {
		return idExpedienteMaiorParticipacao;
	}

	public Long getNrExpedienteMaiorParticipacao() {
		return nrExpedienteMaiorParticipacao;
	}

	public Integer getSqLoteExpedienteMaiorParticipacao() {
		return sqLoteExpedienteMaiorParticipacao;
	}

	public Integer getCdFornecedorExpedienteMaiorParticipacao() {
		return cdFornecedorExpedienteMaiorParticipacao;
	}

	public String getNmFantasiaFornecedorExpedienteMaiorParticipacao() {
		return nmFantasiaFornecedorExpedienteMaiorParticipacao;
	}

	public String getNmRazaoSocialFornecedorExpedienteMaiorParticipacao() {
		return nmRazaoSocialFornecedorExpedienteMaiorParticipacao;
	}

	public String getNrNotaFornecedorExpedienteMaiorParticipacao() {
		return nrNotaFornecedorExpedienteMaiorParticipacao;
	}

	public String getLoteExpedienteMaiorParticipacaoFormattedString() {
		return loteExpedienteMaiorParticipacaoFormattedString;
	}

	/**
	 * Overwrites all eight largest-share fields together from one lot, its expediente and supplier
	 * person, all of which must be non-null. When it is called several times, only the last lot
	 * passed in remains.
	 */
	private void atualizaDadosLoteExpedienteMaiorParticipacao(LoteExpediente loteExpediente) {
		Expediente expediente = loteExpediente.getExpediente();
		Pessoa pessoaFornecedor = expediente.getPessoaFornecedor();
		idExpedienteMaiorParticipacao = expediente.getIdExpediente();
		nrExpedienteMaiorParticipacao = expediente.getNrExpediente();
		sqLoteExpedienteMaiorParticipacao = loteExpediente.getSqLoteExpediente();
		cdFornecedorExpedienteMaiorParticipacao = pessoaFornecedor.getCdPessoa();
		nmFantasiaFornecedorExpedienteMaiorParticipacao = pessoaFornecedor.getNmFantasia();
		nmRazaoSocialFornecedorExpedienteMaiorParticipacao = pessoaFornecedor.getNmRazaoSocial();
		nrNotaFornecedorExpedienteMaiorParticipacao = expediente.getNrNotaFornecedor();
		loteExpedienteMaiorParticipacaoFormattedString = loteExpediente.toFormatedString();
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public String getNmComercialProduto() {
		return nmComercialProduto;
	}
	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public String getTxCdProdutoObservacaoImpressao() {
		return txCdProdutoObservacaoImpressao;
	}

	/**
	 * Builds the product code plus printing note and splits it into two label lines. It reads
	 * cdProduto and txObservacaoImpressao, so both must be set first.
	 */
	public void setTxCdProdutoObservacaoImpressao() {
		// Concatenation never yields null: code "A1" with no note gives "A1", and with note "X"
		// gives "A1 - X".
		this.txCdProdutoObservacaoImpressao = (getCdProduto() == null ? "" : getCdProduto()) + (getTxObservacaoImpressao() == null ? "" : " - " + getTxObservacaoImpressao());
		
		if(this.txCdProdutoObservacaoImpressao != null){
			int lenTxCdProdutoObservacaoImpressao = this.txCdProdutoObservacaoImpressao.length();
			// The first line holds up to 49 characters and the second the next up to 50, so 120
			// characters give 49 and 50, and the last 21 are dropped.
			if(lenTxCdProdutoObservacaoImpressao <= 49){
				txCdProdutoObservacaoImpressao1To50 = this.txCdProdutoObservacaoImpressao.substring(0, lenTxCdProdutoObservacaoImpressao);
				txCdProdutoObservacaoImpressao51To100 = null;
			}else if(lenTxCdProdutoObservacaoImpressao > 49){
				txCdProdutoObservacaoImpressao1To50 = this.txCdProdutoObservacaoImpressao.substring(0, 49);
				if (lenTxCdProdutoObservacaoImpressao > 99)
					txCdProdutoObservacaoImpressao51To100 = this.txCdProdutoObservacaoImpressao.substring(49, 99);
				else
					txCdProdutoObservacaoImpressao51To100 = this.txCdProdutoObservacaoImpressao.substring(49, lenTxCdProdutoObservacaoImpressao);
			}
		}
	}

	public String getTxCdProdutoObservacaoImpressao1To50() {
		return txCdProdutoObservacaoImpressao1To50;
	}

	public String getTxCdProdutoObservacaoImpressao51To100() {
		return txCdProdutoObservacaoImpressao51To100;
	}
}
