/*
 * Builds the identification block of an NF-e XML document from a NotaFiscal and the company's
 * ParametroNFe. The constructor does all the work up front. It resolves the document model, the
 * state and municipality IBGE codes, the number and series, and the payment form. It also fills in
 * the dates, the emission and purpose types, the copy-email list, the nature-of-operation text,
 * the check digit and the formatted timestamps, and fails fast when a required source value is
 * missing. toXML then fills a tag template from these fields and embeds the referenced-note XML
 * produced by a registry factory. NotaClienteBO is only consulted, and created lazily when not
 * injected, to detect a linked complementary client note.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.FormatoImpressaoDANFE;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.enums.TipoLocalDestinoOperacao;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraEmissaoNotaFiscalBuilder;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraPadraoNFeEmpresaBuilder;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraSaidaEntradaNFeBuilder;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.NotaFiscalEletronicaUtils;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.LocalDate;

/**
 * Tag ide
 */
public class IdentificacaoNotaEletronica extends AbstractXmlContentTranslatedGenerator {



    /**
     * State IBGE code taken from the state of the company city's IBGE municipality; the
     * constructor throws NfeException before reading it if that municipality is missing.
     */
    @NotNull
	private Integer codigoUF;

	/**
	 * Codigo da Chave de acesso
	 */
    @NotEmpty
    @Length(min= 9, max = 9)
	private String chaveAcesso;

    @NotEmpty
    @Length(min= 1, max = 60)
	private String naturezaOperacao;

    @NotNull
    private FormaPagamento formaPagamento;

    @NotNull
	private ModeloDocumento modeloNota;

    @NotNull
    @Min( value = 0L )
    @Max( value = 999L)
	private Integer serie;

    @NotNull
    @Min( value = 0L )
    @Max( value = 999999999L)
	private Integer numeroDocumento;

    @NotNull
	private LocalDate dataEmissao;

	/**
	 * Null when enviarData decides the date must not be sent, for example on an entry note whose
	 * parameter disables entry dates.
	 */
	private LocalDate dataSaida;
	/**
	 * Time of exit or entry formatted as HH:mm:ss in the company's time zone; stays null when the
	 * note has no time.
	 */
	protected String horaSaida;
	/**
	 * This field and the next are only assigned by the date builders called at the end of the
	 * constructor.
	 */
	protected String dataHoraEmissao;
	protected String dataHoraSaidaEntrada;

    @NotNull
	private TipoDocumentoFiscal tipoDocumento = TipoDocumentoFiscal.SAIDA;

    @NotNull
    @Min( value = 0L )
    @Max( value = 9999999L)
	private Integer codigoMunicipioFatoGerador;

	private InformacaoNFReferenciada informacaoNFReferenciada;

    @NotNull
	private FormatoImpressaoDANFE formatoImpressaoDANFE;

    @NotNull
	private FormaEmissao formaEmissao = FormaEmissao.NORMAL;

    @NotNull
    @Min( value = 0L )
    @Max( value = 9L)
	private Integer digitoVerificadorChaveAcesso;

    @NotNull
	private TipoAmbiente tipoAmbiente;

    @NotNull
	private FinalidadeEmissao finalidadeNotaFiscal = FinalidadeEmissao.NORMAL;

    @NotNull
	private Integer processoEmissao = Integer.valueOf(0);

    @NotEmpty
    @Length(min= 1, max = 20)
	private String versaoProcessoEmissao;

	/**
	 * Copy recipients joined with ";" or, for the ESALES authenticator, ","; null when no source
	 * produced addresses.
	 */
	private String emails;

	/**
	 * Produced by the factory registered under InformacaoNFReferenciavelFactory.FACTORY_NAME; its
	 * XML is spliced into toXML between cMunFG and tpImp.
	 */
	NfeXML informacaoNFReferenciavel;

	private final ParametroNFe parametroNFe;

	@Length( min = 15, max = 256, message = "Tamanho da Justificativa da contigencia deve ter entre 15 e 256 caracteres")
	private String txJustificativaContigencia;

	/**
	 * Set only when the note has a contingency entry date; otherwise it stays null.
	 */
	private String dhContigenciaFormatted;

	@NotNull
	protected TipoLocalDestinoOperacao tipoLocalDestinoOperacao;
	@NotNull
	protected TipoOperacaoConsumidorFinal tipoOperacaoConsumidorFinal;
	@NotNull
	protected TipoPresencaComprador tipoPresencaComprador;
	/**
	 * May be null when the two-argument constructor is used; getNotaClienteBO then creates it on
	 * first use.
	 */
	protected NotaClienteBO notaClienteBO;

	public IdentificacaoNotaEletronica(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
		this(null, notaFiscal, parametroNFe);
	}

	/**
	 * Field assignment order matters here. modeloNota is validated first, so a missing species or
	 * model aborts before anything else. The sdf formatter is created early but only used for
	 * horaSaida. The formatted timestamps are built last, after every other field is set.
	 */
	public IdentificacaoNotaEletronica(NotaClienteBO notaClienteBO, NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
		this.notaClienteBO = notaClienteBO;
		ModeloDocumento modeloDocumento = extractModeloDocumento(notaFiscal);
		modeloNota = modeloDocumento;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone(notaFiscal.getEmpresa().getTimeZone()));
		formaEmissao = notaFiscal.getFormaEmissao();

		this.parametroNFe = parametroNFe;
		NFeFactory<NotaFiscal> informacaoNFReferenciavelFactory = Registry.createFactory(InformacaoNFReferenciavelFactory.FACTORY_NAME);
		informacaoNFReferenciavel = informacaoNFReferenciavelFactory.create(notaFiscal);

		// Checked before any IBGE lookup, so that a city without an IBGE municipality gives a
		// readable error instead of a NullPointerException on the chained getters below.
		if (notaFiscal.getEmpresa().getCidade().getMunicipioIbge() == null)
			throw new NfeException("Cidade " + notaFiscal.getEmpresa().getCidade().getNmCidade() + " deve possuir Munic\ufffdpio IBGE vinculado.");
		codigoUF = notaFiscal.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge();

        // A non-numeric note number is a business error, while a non-numeric series silently
        // becomes 0; for example, series "A1" is sent as 0.
        try {
            numeroDocumento = Integer.parseInt(notaFiscal.getNrNotaFiscal());
        } catch (NumberFormatException ex) {
            throw new BusinessRuleException("N\ufffdmero da NF-e deve possuir apenas d\ufffdgitos");
        }

        try {
            serie = Integer.parseInt(notaFiscal.getNrSerie());
        } catch (NumberFormatException ignored) {
            serie = 0;
        }

        // Starts the list with the emitter's extra addresses, every one except the first. The
        // block below may then wrap them with more recipients.
        if(SimNao.SIM.equals(parametroNFe.getEnviarDanfeCliente())) {
            emails = adicionaEmailCopiaDaPessoa(parametroNFe, notaFiscal.getPessoaEmitente());
        }

        // Only BELRIFEN or ESALES with DANFE sending enabled get the merged list. Example with
        // BELRIFEN: parameter e-mail "p@x", carrier "t@x", emitter "a@x;b@x" gives "p@x;t@x;b@x".
        // Under other authenticators, emails stays as the emitter's extras or null.
        if (((AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador())
                || AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador()))
                && SimNao.SIM.equals(parametroNFe.getEnviarDanfe()))) {

		    StringBuilder builder = new StringBuilder();
			if(parametroNFe.getEmailsParametrosNFe() != null) {
				/** A ler configuracao **/
				for(EmailParametroNFe emailParametroNFe : parametroNFe.getEmailsParametrosNFe()) {
					if(emailParametroNFe.getEmail() != null && !emailParametroNFe.getEmail().trim().isEmpty())
						builder.append(parametroNFe.getAutenticador() == AutenticadorNfe.ESALES ? emailParametroNFe.getEmail().concat(",") : emailParametroNFe.getEmail().concat(";"));
				}
			}
			if(notaFiscal.getNotaFiscalTransporte() != null && notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora() != null &&
					notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora().getTxEmail() != null &&
					!notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora().getTxEmail().trim().isEmpty()) {

				builder.append(adicionaEmailCopiaDaPessoaTransportadora(parametroNFe, notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora()));
			}
			if(emails != null && !emails.trim().isEmpty())
				builder.append(emails.trim());
			emails = builder.toString();
			// Only one trailing separator is removed; this one comes from the parameter or carrier
			// entries when no emitter extras were appended.
			if(emails.endsWith(";") || emails.endsWith(","))
				emails = emails.substring(0, emails.length() -1);
		}

		// Any value other than "S", including null, is treated as an entry note.
		tipoDocumento = "S".equals(notaFiscal.getDmTipoNota()) ? TipoDocumentoFiscal.SAIDA : TipoDocumentoFiscal.ENTRADA;
		finalidadeNotaFiscal = notaFiscal.getFinalidadeEmissao();
		formaPagamento = getFormaPagamento(notaFiscal.getCondicaoPagamento());
		dataEmissao = notaFiscal.getDtEmissao();
		dataSaida = enviarData(notaFiscal) ? notaFiscal.getDtSaida() : null;
		// Parsed from the municipality's IBGE code string; a non-numeric code throws
		// NumberFormatException, unlike the series.
		codigoMunicipioFatoGerador = Integer.parseInt(notaFiscal.getEmpresa().getCidade().getMunicipioIbge().getCdMunicipioIbge());
		tipoAmbiente = parametroNFe.getTipoAmbiente();
		formatoImpressaoDANFE = parametroNFe.getFormatoImpressaoDANFE();
		versaoProcessoEmissao = parametroNFe.getVersaoProcessoEmissao();


		// Must run after parametroNFe is assigned, because the fallback branch reads its
		// description-type setting.
		naturezaOperacao = buscaDescricaoPorParametro(notaFiscal);

		if(notaFiscal.getHrSaidaEntrada() != null) {
			horaSaida = sdf.format(notaFiscal.getHrSaidaEntrada());
		}

		// Under ESALES the check digit is not computed and stays null in the cDV tag.
		if(!AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
			digitoVerificadorChaveAcesso = NotaFiscalEletronicaUtils.calculadorDeDigitoVerificador(notaFiscal);
		}

		// Left-pads the note id with zeros to eight characters, for example id 1234 gives "0000" +
		// "1234" = "00001234". An id longer than eight digits makes the substring bound negative
		// and throws.
		chaveAcesso = "00000000".substring(0, 8 - notaFiscal.getIdNotaFiscal().toString().length()) + notaFiscal.getIdNotaFiscal();

		txJustificativaContigencia =  notaFiscal.getTxJustificativaContigencia() == null ? null : notaFiscal.getTxJustificativaContigencia().trim();
		tipoLocalDestinoOperacao = extractTipoLocalDestinoOperacao(notaFiscal.getItensNotaFiscal());
		tipoOperacaoConsumidorFinal = notaFiscal.getDmTipoOperacaoConsumidorFinal();
		tipoPresencaComprador = notaFiscal.getDmTipoPresencaComprador();

		geraDataHoraEmissao(notaFiscal);
		geraDataHoraSaidaEntrada(notaFiscal);
		geraDataHoraContigencia(notaFiscal);
	}

	/**
	 * Skips the person's first address and joins the rest with the authenticator's separator, with
	 * no trailing one. For example, "a@x;b@x;c@x" under ESALES gives "b@x,c@x". A single address
	 * or an empty field returns null.
	 */
	protected String adicionaEmailCopiaDaPessoa(ParametroNFe parametroNFe, Pessoa pessoa) {
		String txEmail = pessoa.getTxEmail();
		if(StringUtils.isNotEmpty(txEmail)) {
			// Ignorar o primeiro e-mail da pessoa, usar apenas os demais
			String[] emails = pessoa.getTxEmail().split(";");
			if (emails.length > 1) {
				StringBuilder mail = new StringBuilder();
				for(int i=1; i<emails.length; i++) {
					mail.append(emails[i]);
					if(i < (emails.length - 1)) {
						mail.append(parametroNFe.getAutenticador() == AutenticadorNfe.ESALES ? "," : ";");
					}
				}
				return mail.toString();
			}
		}
		return null;
	}

	/**
	 * Unlike the emitter variant, this keeps every address and appends the separator after each
	 * one. For example, "t1@x;t2@x" gives "t1@x;t2@x;", and the constructor trims the final
	 * separator.
	 */
	protected String adicionaEmailCopiaDaPessoaTransportadora(ParametroNFe parametroNFe, Pessoa pessoa) {
		String txEmail = pessoa.getTxEmail();
		if(StringUtils.isNotEmpty(txEmail)) {
			// Todos os e-mails da transportadora, cada um seguido do separador
			String[] emails = pessoa.getTxEmail().split(";");
			StringBuilder mail = new StringBuilder();
			for(int i=0; i<emails.length; i++) {
				mail.append(emails[i]);
				mail.append(parametroNFe.getAutenticador() == AutenticadorNfe.ESALES ? "," : ";");
			}
			return mail.toString();
		}
		return null;
	}

	/**
	 * Both the species and its model are mandatory. Each missing one raises an internationalized
	 * error that names the note number and the missing field.
	 */
	private ModeloDocumento extractModeloDocumento(NotaFiscal notaFiscal) {
		EspecieNotaFiscal especieNotaFiscal = notaFiscal.getEspecieNotaFiscal();
		if(especieNotaFiscal == null) {
			I18nMessage message = criaMensagemCampoObrigatorio(notaFiscal, "ESPECIE_NOTA_FISCAL");
			throw new BusinessRuntimeInternationalizedException(message);
		}
		ModeloDocumento modeloDocumento = especieNotaFiscal.getModeloDocumento();
		if(modeloDocumento == null) {
			I18nMessage message = criaMensagemCampoObrigatorio(notaFiscal, "MODELO_DOCUMENTO");
			throw new BusinessRuntimeInternationalizedException(message);
		}
		return modeloDocumento;
	}

	private I18nMessage criaMensagemCampoObrigatorio(NotaFiscal notaFiscal, String campoObrigatorio) {
		I18nMessage message = I18nMessage.create();
		message.concatI18n("NOTA_FISCAL").concat(": ").concat(notaFiscal.getNrNotaFiscal()).concat("\n");
		message.concatI18n("X_IS_REQUIRED").withI18n(campoObrigatorio);
		return message;
	}

	private void geraDataHoraEmissao(NotaFiscal notaFiscal) {
		dataHoraEmissao = new DataHoraEmissaoNotaFiscalBuilder(notaFiscal).montaDataHoraEmissao();
	}

	private void geraDataHoraSaidaEntrada(NotaFiscal notaFiscal) {
		dataHoraSaidaEntrada = new DataHoraSaidaEntradaNFeBuilder(notaFiscal).montaDataHoraSaidaEntrada();
	}

	private void geraDataHoraContigencia(NotaFiscal notaFiscal) {
		if(notaFiscal.getDtEntradaEmContigencia() != null) {
			dhContigenciaFormatted = new DataHoraPadraoNFeEmpresaBuilder(notaFiscal.getEmpresa()).montaDataHoraEvento(notaFiscal.getDtEntradaEmContigencia());
		}
	}

	/**
	 * Reads the destination type from the first item's nature of operation only. A null list
	 * throws IllegalArgumentException, an empty list fails on get(0), and a missing nature yields
	 * null.
	 */
	private TipoLocalDestinoOperacao extractTipoLocalDestinoOperacao(List<? extends ItemNotaFiscal> itensNotaFiscal) {
		if (itensNotaFiscal ==  null)
			throw new IllegalArgumentException();

		ItemNotaFiscal itemNotaFiscal = itensNotaFiscal.get(0);

		if ((itemNotaFiscal.getItemNatureza() != null) && (itemNotaFiscal.getItemNatureza().getNaturezaOperacao() != null)) {
			return itemNotaFiscal.getItemNatureza().getNaturezaOperacao().getTipoLocalDestinoOperacao();
		}

		return null;
	}



	/**
	 * Exit notes always send the date; entry notes ("E") send it only when the parameter enables
	 * entry dates.
	 */
	private boolean enviarData(NotaFiscal notaFiscal) {
		if("E".equals(notaFiscal.getDmTipoNota())) {
			return SimNao.SIM.equals(parametroNFe.getEnviarDataEntrada());
		} else {
			return true;
		}
	}

	/**
	 * Branches are checked in order. First, a linked complementary client note uses the first
	 * item's nature-of-operation name. Next, an entry note with an adjustment complement uses that
	 * text. Then the AJUSTE purpose gives "999 - " plus a localized message. Otherwise, the
	 * parameter value "N" picks the nature-of-operation name, and any other value picks the item
	 * nature name.
	 */
	protected String buscaDescricaoPorParametro(NotaFiscal notaFiscal) {
		NotaCliente notaClienteVinculada = getNotaCliente(notaFiscal);
		if(notaClienteVinculada != null && TipoNotaCliente.NOTA_COMPLEMENTAR.getValue().equals(notaClienteVinculada.getDmTipoNota())) {
			return notaFiscal.getItensNotaFiscal().get(0).getItemNatureza().getNaturezaOperacao().getNmNaturezaOperacao().trim();
		} else if(notaEntradaAjustePossuiComplemento(notaFiscal)) {
			return ((NotaFiscalEntrada) notaFiscal).getTipoNota().getTxComplementoAjuste();
		} else if(FinalidadeEmissao.AJUSTE.equals(notaFiscal.getFinalidadeEmissao())) {
			return "999 - ".concat(DefaultMessages.get("ESTORNO_NFE_NAO_CANCELADA_NO_PRAZO_LEGAL"));
		} else {
			if("N".equals(parametroNFe.getTipoDescNatOperacao())) {
				return notaFiscal.getItensNotaFiscal().get(0).getItemNatureza().getNaturezaOperacao().getNmNaturezaOperacao().trim();
			} else {
				return notaFiscal.getItensNotaFiscal().get(0).getItemNatureza().getNmItemNatureza().trim();
			}
		}
	}

	protected NotaCliente getNotaCliente(NotaFiscal notaFiscal) {
		return getNotaClienteBO().getNotaClienteVinculada(notaFiscal.getIdNotaFiscal());
	}

	private NotaClienteBO getNotaClienteBO() {
		if(notaClienteBO == null) {
			notaClienteBO = (NotaClienteBO) XMLBusinessFactory.create("NotaClienteBO");
		}
		return notaClienteBO;
	}

	/**
	 * The cast is only reached after the instanceof check succeeds, because && short-circuits.
	 */
	private boolean notaEntradaAjustePossuiComplemento(NotaFiscal notaFiscal) {
		return notaFiscal instanceof NotaFiscalEntrada && (((NotaFiscalEntrada) notaFiscal).getTipoNota().hasComplementoAjuste());
	}

	/**
	 * A null condition maps to OUTROS. Otherwise the average term decides: 30 days gives A_PRAZO,
	 * and 0 gives A_VISTA.
	 */
	private FormaPagamento getFormaPagamento(CondicaoPagamento condicaoPagamento) {
		if (condicaoPagamento == null) {
			return FormaPagamento.OUTROS;
		}

		if (condicaoPagamento.getNrPrazoMedio().intValue() > 0) {
			return FormaPagamento.A_PRAZO;
		}

		return FormaPagamento.A_VISTA;
	}

	@Override
	public String toXML() {
		// Each ${name} placeholder is resolved against this object by parse(this). The call order
		// below is the element order of the generated ide block.
		XMLParser builder = new XMLParser();

		builder.tag("<ide>").tag("<cUF>${codigoUF}</cUF>");

		builder.tag("<cNF>${chaveAcesso}</cNF>");

		// opt is used for the exit date and time values, which the constructor can leave null.
		builder.tag("<natOp>${naturezaOperacao}</natOp>").
				tag("<indPag>${formaPagamento}</indPag>").
				tag("<mod>${modeloNota}</mod>", new EnumDomainReplacer()).
				tag("<serie>${serie}</serie>").
				tag("<nNF>${numeroDocumento}</nNF>").
				tag("<dEmi>${dataEmissao}</dEmi>").
				tag("<dhEmi>${dataHoraEmissao}</dhEmi>").
				opt("<dhSaiEnt>${dataHoraSaidaEntrada}</dhSaiEnt>").
				opt("<dSaiEnt>${dataSaida}</dSaiEnt>").
				opt("<hSaiEnt>${horaSaida}</hSaiEnt>").
				tag("<tpNF>${tipoDocumento}</tpNF>").
				tag("<idDest>${tipoLocalDestinoOperacao}</idDest>", new EnumDomainReplacer()).
				tag("<cMunFG>${codigoMunicipioFatoGerador}</cMunFG>").
						tag(informacaoNFReferenciavel.toXML()).
				tag("<tpImp>${formatoImpressaoDANFE}</tpImp>", new EnumDomainReplacer());
				
		builder.tag("<tpEmis>${formaEmissao}</tpEmis>", new EnumDomainReplacer())
				.tag("<cDV>${digitoVerificadorChaveAcesso}</cDV>")
				.tag("<tpAmb>${tipoAmbiente}</tpAmb>", new EnumDomainReplacer());


		builder.tag("<finNFe>${finalidadeNotaFiscal}</finNFe>", new EnumDomainReplacer());
		builder.tag("<indFinal>${tipoOperacaoConsumidorFinal}</indFinal>", new EnumDomainReplacer());
		builder.tag("<indPres>${tipoPresencaComprador}</indPres>", new EnumDomainReplacer());

		builder.tag("<procEmi>${processoEmissao}</procEmi>");
		builder.tag("<verProc>${versaoProcessoEmissao}</verProc>");

		// The copy-email block is emitted only when the merged list has non-blank content.
		if(StringUtils.isNotBlank(emails)) {
			builder.tag("<emailCopia>");
			builder.opt("<listaEmails>${emails}</listaEmails>");
			builder.tag("<enviarDanfe>${}</enviarDanfe>");
			builder.tag("</emailCopia>");
		}

		// Contingency timestamp and justification are added only for non-NORMAL emission forms.
		if(!formaEmissao.equals(FormaEmissao.NORMAL)) {
			builder.opt("<dhCont>${dhContigenciaFormatted}</dhCont>");
			builder.opt("<xJust>${txJustificativaContigencia}</xJust>");
		}
		builder.tag("</ide>");
		return builder.parse(this);
	}

	public Integer getNumeroDocumento() {
		return numeroDocumento;
	}

	public Integer getCodigoUF() {
		return codigoUF;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public FormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public ModeloDocumento getModeloNota() {
		return modeloNota;
	}

	public Integer getSerie() {
		return serie;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public LocalDate getDataSaida() {
		return dataSaida;
	}

	public String getHoraSaida() {
		return horaSaida;
	}

	public TipoDocumentoFiscal getTipoDocumento() {
		return tipoDocumento;
	}

	public Integer getCodigoMunicipioFatoGerador() {
		return codigoMunicipioFatoGerador;
	}

	public InformacaoNFReferenciada getInformacaoNFReferenciada() {
		return informacaoNFReferenciada;
	}

	public FormatoImpressaoDANFE getFormatoImpressaoDANFE() {
		return formatoImpressaoDANFE;
	}

	public FormaEmissao getFormaEmissao() {
		return formaEmissao;
	}

	public Integer getDigitoVerificadorChaveAcesso() {
		return digitoVerificadorChaveAcesso;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public FinalidadeEmissao getFinalidadeNotaFiscal() {
		return finalidadeNotaFiscal;
	}

	public Integer getProcessoEmissao() {
		return processoEmissao;
	}

	public String getVersaoProcessoEmissao() {
		return versaoProcessoEmissao;
	}

	public String getEmails() {
		return emails;
	}

	public NfeXML getInformacaoNFReferenciavel() {
		return informacaoNFReferenciavel;
	}

	public ParametroNFe getParametroNFe() {
		return parametroNFe;
	}

	public String getTxJustificativaContigencia() {
		return txJustificativaContigencia;
	}

	public String getDhContigenciaFormatted() {
		return dhContigenciaFormatted;
	}
}
