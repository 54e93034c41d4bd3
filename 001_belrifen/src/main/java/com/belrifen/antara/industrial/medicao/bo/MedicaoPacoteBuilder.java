/*
 * Turns a package DTO plus a measurement DTO into a MedicaoPacote entity with its MedicaoPele
 * children, and can persist it. buildFromPacote runs the steps in a fixed order: resolve the
 * OrdemProducao, set the class and fixed fields, resolve the Produto and its characteristics,
 * compute package quantities, then build the skins. The order matters because each step reads what
 * earlier ones stored on the entity. The FT product search compares against the class already set,
 * quantities read the product or OP units, and skin quantities read the package's managerial unit.
 * Areas are picked by comparing unit ids with the company's ParametroIndustrial, and are converted
 * through ConversorUnidadeMedidaService when no id matches.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.industrial.medicao.dto.MedicaoDTO;
import com.belrifen.antara.industrial.medicao.dto.MedicaoPeleDTO;
import com.belrifen.antara.industrial.medicao.dto.PacoteMedicaoDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class MedicaoPacoteBuilder {

	@Resource
	private OrdemProducaoBO ordemProducaoBO;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private DaoManager dao;

	@Resource
	private MedicaoPacoteBO medicaoPacoteBO;

	@Resource
	private DetalheCaracteristicaBO detalheCaracteristicaBO;

	@Resource
	private ProdutoBO produtoBO;

	public void setOrdemProducaoBO(OrdemProducaoBO ordemProducaoBO) {
		this.ordemProducaoBO = ordemProducaoBO;
	}
	
	public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	public void setParametroIndustrialBO(ParametroIndustrialBO parametroIndustrialBO) {
		this.parametroIndustrialBO = parametroIndustrialBO;
	}

	/**
	 * Persists the given entity through the DAO and returns the same instance; unlike
	 * buildMedicaoPacote it does not flush.
	 */
	public MedicaoPacote save(MedicaoPacote medicaoPacote) {
		dao.save(medicaoPacote);
		return medicaoPacote;
	}

	/**
	 * Builds, saves and flushes inside one transaction, so pending writes are sent to the database
	 * before the entity is returned.
	 */
	@AntaraTransactional
	public MedicaoPacote buildMedicaoPacote(PacoteMedicaoDTO pacote, MedicaoDTO medicaoDTO) {

		MedicaoPacote medicaoPacote = buildFromPacote(pacote, medicaoDTO);
		dao.save(medicaoPacote);
		dao.flush();

		return medicaoPacote;
	}

	/**
	 * Builds the entity without persisting it; callers decide whether and when to save.
	 */
	public MedicaoPacote buildFromPacote(PacoteMedicaoDTO pacoteDTO, MedicaoDTO medicaoDTO) {
		MedicaoPacote medicaoPacote = new MedicaoPacote();
		// The OP is resolved first because the unit fallbacks and the FT product search both read
		// it from the entity.
		medicaoPacote.setOrdemProducao(getOPInformadaMedidora(pacoteDTO, medicaoDTO));

		DetalheCaracteristica caracteristica = null;

		// An id takes precedence over a class number; with neither, the class stays null here,
		// which makes every FT product fail comparaClasses.
		if (pacoteDTO.getIdClasse() != null) {
			caracteristica = detalheCaracteristicaBO.getCaracteristica(medicaoDTO.getEmpresa(),
					CaracteristicaEnum.CLASSE.getIdCaracteristica(), pacoteDTO.getIdClasse());
		} else if (pacoteDTO.getNrClasse() != null) {
			caracteristica = detalheCaracteristicaBO.getDetalheCaracteristicaByCd(CaracteristicaEnum.CLASSE,
					pacoteDTO.getNrClasse().toString());
		}

		medicaoPacote.setEmbalagem(medicaoDTO.getEmbalagem());

		// Stored before setProdutoMedicaoPacote because the FT search matches products against
		// this class; it may later be replaced by the product's own class.
		medicaoPacote.setClasse(caracteristica);

		// Provisional: setQuantidadesMedicaoPacotes overwrites this with the DTO value or a
		// converted one.
		medicaoPacote.setQtPesQuadrados(pacoteDTO.getQtAreaFT2());
		medicaoPacote.setQtPeles(pacoteDTO.getQtPeles());
		medicaoPacote.setEmpresa(medicaoDTO.getEmpresa());
		medicaoPacote.setDtMedicao(new LocalDate());
		medicaoPacote.setDtHoraMedicao(new LocalDateTime());
		// The year is taken from the date set just above, so nrAno always matches dtMedicao.
		medicaoPacote.setNrAno(medicaoPacote.getDtMedicao().getYear());
		medicaoPacote.setMedidora(medicaoDTO.getMedidora());
		// Fixed initial flags for a newly built package, kept as literal codes.
		medicaoPacote.setDmSituacao("A");
		medicaoPacote.setDmEncerrado(SimNao.NAO);
		medicaoPacote.setDmFaturado("N");
		medicaoPacote.setDmMedidoDigitado("M");
		medicaoPacote.setUsuarioStamp(medicaoDTO.getUsuarioStamp());
		medicaoPacote.setNrPacote(getNumeroPacote(pacoteDTO, medicaoDTO));

		setProdutoMedicaoPacote(pacoteDTO, medicaoPacote);

		// Must run after the product is set, since the units come from it or from the OP, and
		// before the skins, which read the managerial unit stored here.
		setQuantidadesMedicaoPacotes(medicaoPacote, pacoteDTO);

		setDadosMedicaoPele(medicaoPacote, pacoteDTO);

		return medicaoPacote;
	}

	private void setDadosMedicaoPele(MedicaoPacote medicaoPacote, PacoteMedicaoDTO pacoteDTO) {
		// When the DTO has no skins, the entity's skin list is not set at all.
		if (CollectionsUtil.isNotEmpty(pacoteDTO.getMedicoesPeles())) {
			medicaoPacote.setMedicoesPeles(new ArrayList<MedicaoPele>());
			for (MedicaoPeleDTO medicaoPeleDTO : pacoteDTO.getMedicoesPeles()) {
				MedicaoPele medicaoPele = new MedicaoPele();
				// Each skin points back to the package and takes the package's user stamp.
				medicaoPele.setMedicaoPacote(medicaoPacote);
				medicaoPele.setCdMarcaFornecedor(medicaoPeleDTO.getCdMarcaFornecedor());
				medicaoPele.setDtMedicao(medicaoPeleDTO.getDtHrOperacaoLocalDate());
				// Needs the back reference set above, since the parameters are looked up through
				// medicaoPele.getMedicaoPacote().
				setQuantidadesMedicaoPeles(medicaoPele, medicaoPeleDTO, medicaoPacote);
				medicaoPele.setUsuarioStamp(medicaoPacote.getUsuarioStamp());
				medicaoPacote.addMedicaoPele(medicaoPele);
			}
		}
	}

	/**
	 * Popula as quantidades nas MedicoesPeles
	 * 
	 * @param medicaoPele
	 * @param medicaoPeleDTO
	 * @param medicaoPacote
	 */
	private void setQuantidadesMedicaoPeles(MedicaoPele medicaoPele, MedicaoPeleDTO medicaoPeleDTO,
			MedicaoPacote medicaoPacote) {

		// Fetched once per skin, for the package's company.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO
				.get(medicaoPele.getMedicaoPacote().getEmpresa(), Boolean.TRUE);

		// The package's managerial unit, or the M2 parameter unit when that is null, decides which
		// DTO area is copied.
		if (medicaoPacote.getUnidadeMedidaGer() != null) {
			medicaoPele.setUnidadeMedida(medicaoPacote.getUnidadeMedidaGer());
		} else {
			medicaoPele.setUnidadeMedida(parametroIndustrial.getUnidadeMedidaM2());
		}

		// Units are compared by id; for example, if the skin unit's id equals the P2 parameter's
		// id, qtMedicao takes qtAreaFT2 with no conversion.
		if (parametroIndustrial.getUnidadeMedidaP2() != null && medicaoPele.getUnidadeMedida().getIdUnidadeMedida()
				.equals(parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida())) {

			medicaoPele.setQtMedicao(medicaoPeleDTO.getQtAreaFT2());

		} else if (parametroIndustrial.getUnidadeMedidaM2() != null && medicaoPele.getUnidadeMedida().getIdUnidadeMedida()
				.equals(parametroIndustrial.getUnidadeMedidaM2().getIdUnidadeMedida())) {

			medicaoPele.setQtMedicao(medicaoPeleDTO.getQtAreaM2());

		} else if (parametroIndustrial.getUnidadeMedidaDm2() != null
				&& medicaoPele.getUnidadeMedida().getIdUnidadeMedida()
						.equals(parametroIndustrial.getUnidadeMedidaDm2().getIdUnidadeMedida())) {

			medicaoPele.setQtMedicao(medicaoPeleDTO.getQtAreaDM2());

		} else {

			// No direct match: the M2 area is converted from the M2 parameter unit to the skin's
			// unit, unchanged if those units are equal.
			medicaoPele.setQtMedicao(valorConvertido(parametroIndustrial.getUnidadeMedidaM2(),
					medicaoPele.getUnidadeMedida(), medicaoPeleDTO.getQtAreaM2()).doubleValue());
		}

		// Square feet come from the DTO when present; otherwise qtMedicao is converted from the
		// skin's unit to the P2 parameter unit.
		medicaoPele.setQtPesQuadrados(
				medicaoPeleDTO.getQtAreaFT2() == null
						? valorConvertido(medicaoPele.getUnidadeMedida(),
								parametroIndustrial.getUnidadeMedidaP2(), medicaoPele.getQtMedicao()).doubleValue()
						: medicaoPeleDTO.getQtAreaFT2().doubleValue());
	}

	/**
	 * Popula as quantidades nas MedicoesPacotes
	 * 
	 * @param medicaoPacote
	 * @param pacoteDTO
	 */
	private void setQuantidadesMedicaoPacotes(MedicaoPacote medicaoPacote, PacoteMedicaoDTO pacoteDTO) {

		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(medicaoPacote.getEmpresa(), Boolean.TRUE);

		// Both units come from the product when one is set, else from the OP.
		UnidadeMedida unidadeMedidaPrincipal = getUnidadeMedida(medicaoPacote);

		UnidadeMedida unidadeMedidaGerencial = getUnidadeMedidaGerencial(medicaoPacote);

		medicaoPacote.setUnidadeMedida(unidadeMedidaPrincipal);

		// The nullable value is stored as is; only the local copy below falls back to M2, so skins
		// later apply their own fallback.
		medicaoPacote.setUnidadeMedidaGer(unidadeMedidaGerencial);

		// Same unit choice as for skins, but keyed on the managerial unit of the product or order.
		// If that unit is null it falls back to the industrial square-metre unit, as for skins.
		if (unidadeMedidaGerencial == null) {
			unidadeMedidaGerencial = parametroIndustrial.getUnidadeMedidaM2();
		}
		// Example: a managerial unit whose id equals the Dm2 parameter's id skips the first two
		// branches and copies qtAreaDM2.
		if (parametroIndustrial.getUnidadeMedidaP2() != null
				&& unidadeMedidaGerencial.getIdUnidadeMedida().equals(parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida())) {

			medicaoPacote.setQtMedicao(pacoteDTO.getQtAreaFT2());

		} else if (parametroIndustrial.getUnidadeMedidaM2() != null && unidadeMedidaGerencial.getIdUnidadeMedida()
				.equals(parametroIndustrial.getUnidadeMedidaM2().getIdUnidadeMedida())) {

			medicaoPacote.setQtMedicao(pacoteDTO.getQtAreaM2());
		} else if (parametroIndustrial.getUnidadeMedidaDm2() != null && unidadeMedidaGerencial.getIdUnidadeMedida()
				.equals(parametroIndustrial.getUnidadeMedidaDm2().getIdUnidadeMedida())) {

			medicaoPacote.setQtMedicao(pacoteDTO.getQtAreaDM2());

		} else {
			// No id matched, so the M2 area is converted into the managerial unit.
			medicaoPacote.setQtMedicao(valorConvertido(parametroIndustrial.getUnidadeMedidaM2(),
					unidadeMedidaGerencial, pacoteDTO.getQtAreaM2()).doubleValue());
		}

		medicaoPacote.setQtPesQuadrados(pacoteDTO.getQtAreaFT2() == null
				? valorConvertido(unidadeMedidaGerencial, parametroIndustrial.getUnidadeMedidaP2(),
						medicaoPacote.getQtMedicao()).doubleValue()
				: pacoteDTO.getQtAreaFT2().doubleValue());

		// A missing weight is stored as zero; net weight is always zero at build time.
		medicaoPacote.setQtPesoBruto(pacoteDTO.getPeso() == null ? 0d : pacoteDTO.getPeso().doubleValue());

		medicaoPacote.setQtPesoLiquido(0d);
	}

	/**
	 * Needs either a product or an OP on the entity; with neither, getOrdemProducao() returns null
	 * and the call throws NullPointerException.
	 */
	private UnidadeMedida getUnidadeMedida(MedicaoPacote medicaoPacote) {
		if (medicaoPacote.getProduto() != null) {
			return medicaoPacote.getProduto().getUnidadeMedida();
		}
		return medicaoPacote.getOrdemProducao().getUnidadeMedida();
	}

	private UnidadeMedida getUnidadeMedidaGerencial(MedicaoPacote medicaoPacote) {
		if (medicaoPacote.getProduto() != null) {
			return medicaoPacote.getProduto().getUnidadeMedidaGerencial();
		}
		return medicaoPacote.getOrdemProducao().getUnidadeMedidaGer();
	}

	private OrdemProducao getOPInformadaMedidora(PacoteMedicaoDTO pacoteDTO, MedicaoDTO medicaoDTO) {

		// For an NBN medidora the DTO's OP value is passed as a number to get the company's most
		// recent OP; otherwise it is loaded directly by id.
		if (medicaoDTO.getMedidora().isMedidoraNBN()) {
			return ordemProducaoBO.getOPMaisRecentePorNumero(pacoteDTO.getIdOrdemProducao(), medicaoDTO.getEmpresa());
		}
		return ordemProducaoBO.get(pacoteDTO.getIdOrdemProducao());
	}

	private Long getNumeroPacote(PacoteMedicaoDTO pacoteDTO, MedicaoDTO medicaoDTO) {
		if (pacoteDTO.getNrPacote() != null) {
			return pacoteDTO.getNrPacote();
		}
		return getProximoNumeroPacote(medicaoDTO);
	}

	/**
	 * Retorna o próximo número de pacote.
	 * 
	 * @return {@link Long}
	 */
	private Long getProximoNumeroPacote(MedicaoDTO medicaoDTO) {
		// Numbering is scoped by company code and the current year.
		return medicaoPacoteBO.getProximoNumeroPacote(medicaoDTO.getEmpresa().getCdEmpresa(),
				new LocalDate().getYear());
	}

	private void setProdutoMedicaoPacote(PacoteMedicaoDTO pacoteDTO, MedicaoPacote medicaoPacote) {
		// A product code from the DTO wins; otherwise the product is searched among the OP's FT
		// final products.
		if (StringUtils.isNotEmpty(pacoteDTO.getCdProdutoOP())) {
			carregaProdutoFromCodigo(pacoteDTO, medicaoPacote);
		} else {
			buscaProdutosFt(medicaoPacote);
		}

		// Runs once the product is known and may overwrite the class set in buildFromPacote with
		// the product's class.
		setCaracteristicasFromProduto(medicaoPacote);

		// Runs last so values entered at the medidora override those copied from the product.
		setCaracteriscaInformadasNaMedidora(pacoteDTO, medicaoPacote);
	}

	/*
	 * Caracteristicas informadas diretamente na medidora, EX: a classe ou a cor
	 */
	private void setCaracteriscaInformadasNaMedidora(PacoteMedicaoDTO pacoteDTO, MedicaoPacote medicaoPacote) {
		// Here the class id is looked up as an id, as in buildFromPacote.
		if (pacoteDTO.getIdClasse() != null) {
			DetalheCaracteristica classe = detalheCaracteristicaBO.getCaracteristica(medicaoPacote.getEmpresa(),
					CaracteristicaEnum.CLASSE.getIdCaracteristica(), pacoteDTO.getIdClasse());
			medicaoPacote.setClasse(classe);
		}

		// The colour is looked up by code through its string form, unlike the class above, which
		// is looked up by id.
		if (pacoteDTO.getIdCorOP() != null) {
			DetalheCaracteristica cor = detalheCaracteristicaBO.getDetalheCaracteristicaByCd(CaracteristicaEnum.COR,
					pacoteDTO.getIdCorOP().toString());
			medicaoPacote.setCor(cor);
		}
	}

	private void carregaProdutoFromCodigo(PacoteMedicaoDTO pacoteDTO, MedicaoPacote medicaoPacote) {
		Produto produto = produtoBO.get(pacoteDTO.getCdProdutoOP());
		medicaoPacote.setProduto(produto);
	}

	/**
	 * Seta as caracteristicas presentes no Produto no MedicaoPacote.
	 * 
	 * @param medicaoPacote
	 */
	private void setCaracteristicasFromProduto(MedicaoPacote medicaoPacote) {

		if (medicaoPacote.getProduto() != null) {
			Produto produto = medicaoPacote.getProduto();

			// Each lookup may return null and nulls are copied too, so a product without a class
			// clears any class set earlier.
			DetalheCaracteristica caractArtigo = getDCFormProduto(produto, CaracteristicaEnum.ARTIGO);
			DetalheCaracteristica caractClasse = getDCFormProduto(produto, CaracteristicaEnum.CLASSE);
			DetalheCaracteristica caractTipoAcabado = getDCFormProduto(produto, CaracteristicaEnum.TIPO_ACABADO);
			DetalheCaracteristica caractCor = getDCFormProduto(produto, CaracteristicaEnum.COR);
			DetalheCaracteristica caractTamanho = getDCFormProduto(produto, CaracteristicaEnum.TAMANHO);
			DetalheCaracteristica caractQualidade = getDCFormProduto(produto, CaracteristicaEnum.QUALIDADE);

			medicaoPacote.setArtigo(caractArtigo);
			medicaoPacote.setClasse(caractClasse);
			medicaoPacote.setTipoAcabado(caractTipoAcabado);
			medicaoPacote.setCor(caractCor);
			medicaoPacote.setTamanho(caractTamanho);
			medicaoPacote.setQualidade(caractQualidade);
		}
	}

	/**
	 * Busca Produto FT na OP e seta em produto no MedicaoPacote.
	 * 
	 * @param medicaoPacote
	 */
	private void buscaProdutosFt(MedicaoPacote medicaoPacote) {
		List<FtProdutoFinal> produtosFinalFTOP = ordemProducaoBO
				.getProdutosFinalFTOP(medicaoPacote.getOrdemProducao());

		// No break: when several FT products share the package's class the last one in the list
		// wins, and with no match the product stays null.
		for (FtProdutoFinal ftProdutoFinal : produtosFinalFTOP) {
			Produto produtoFt = ftProdutoFinal.getProduto();
			if (produtoFt != null) {
				if (comparaClasses(produtoFt, medicaoPacote)) {
					medicaoPacote.setProduto(produtoFt);
				}
			}
		}
	}

	private boolean comparaClasses(Produto produtoFt, MedicaoPacote medicaoPacote) {
		DetalheCaracteristica classeFt = getDCFormProduto(produtoFt, CaracteristicaEnum.CLASSE);

		// Both classes must be non-null to match; equality is the DetalheCaracteristica equals.
		return medicaoPacote.getClasse() != null && classeFt != null && classeFt.equals(medicaoPacote.getClasse());
	}

	public Number valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number valor) {
		// Equal units return the value without calling the service; the input unit must not be
		// null or equals throws.
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
			return valor;
		}
		return conversorUnidadeMedidaService.valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, valor);
	}

	public DetalheCaracteristica getDCFormProduto(Produto produto, CaracteristicaEnum caracteristicaEnum) {
		// Shared by every product characteristic read here; callers treat a null result as no
		// value.
		DetalheCaracteristica result = produto.getDetalheCaracteristica(caracteristicaEnum.getIdCaracteristica());
		return result;
	}
}
