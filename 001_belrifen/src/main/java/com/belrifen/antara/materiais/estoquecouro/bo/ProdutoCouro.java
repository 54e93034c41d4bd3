/*
 * Wraps a product together with a map from each characteristic to its chosen detail value, built
 * once in the constructor. The constructor reloads the product and initializes its detail
 * associations, then reads the generic parameter set. If asked, it seeds the map with detail
 * values from the logged company's leather purchase and stock parameter records. Finally it writes
 * the product's own details over them. The named getters turn a generic parameter name into a
 * `Caracteristica` holding only that parameter's code as id and look it up in the map. The
 * parameter services are transient and created on first use.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProdutoCouro implements Serializable {

	private Produto produto;	
	/**
	 * Keyed by the characteristic of each inserted detail. A later put for the same key replaces
	 * the earlier value.
	 */
	private Map<Caracteristica, DetalheCaracteristica> materialDetails = new HashMap<Caracteristica, DetalheCaracteristica>();
	
	/**
	 * Generic parameters by name, filled in `loadParameters`; `getCharacteristic` reads it and
	 * fails if a name is absent.
	 */
	private Map<String, ParametroGenerico> parameters;
	/**
	 * Holds one id-only `Caracteristica` per parameter name, so repeated getter calls reuse the
	 * same key object.
	 */
	private Map<String, Caracteristica> characteristicsCache = new HashMap<String, Caracteristica>();
		
	/**
	 * Transient, so after deserialization these are null and the lazy getters create them again.
	 */
	private transient ParametroGenericoBO parametroGenericoBO;
	private transient ParametroCompraCouroBO parametroCompraCouroBO;
	private transient ParametroEstoqueCouroBO parametroEstoqueCouroBO;	
	
	/**
	 * The call order matters. `loadProduto` sets the `produto` field that `readCharacteristics`
	 * reads. `loadParameters` runs before `readCharacteristics`, so the product's own details
	 * override parameter defaults for the same characteristic.
	 */
	protected ProdutoCouro(Produto p, Empresa empresaLogada, DaoManager dao, boolean loadParameters) {
		loadProduto(p, dao);
		loadParameters(empresaLogada, dao, loadParameters);
		readCharacteristics(produto);		
	}
	
	private void loadProduto(Produto p, DaoManager dao) {
		// Reloads the product by its code instead of using `p`. It then initializes, for each
		// detail, the characteristic, the product's two units and, when a detail value exists, its
		// parent value.
		produto = dao.load(Produto.class, p.getCdProduto());
		for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
			dao.initialize(produtoDetalhe.getCaracteristica());
			dao.initialize(produtoDetalhe.getProduto().getUnidadeMedida());
			dao.initialize(produtoDetalhe.getProduto().getUnidadeMedidaGerencial());
			if (produtoDetalhe.getDetalheCaracteristica()!=null) {
				dao.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
			}
		}		
	}

	/**
	 * Checked `AntaraException`s are rethrown wrapped in `RuntimeException`, so the constructor
	 * declares none. Both records are requested with the error flag set, so a company without
	 * either record fails construction.
	 */
	private void loadParameters(Empresa empresaLogada, DaoManager dao, boolean loadParameters) {
		try {
			parameters = getParametroGenericoBO().loadParameterSet();
			if (loadParameters) {
				ParametroCompraCouro parametroCompraCouro = getParametroCompraCouroBO().get(empresaLogada.getCdEmpresa(), Boolean.valueOf(true), Boolean.valueOf(false));
				ParametroEstoqueCouro parametroEstoqueCouro = getParametroEstoqueCouroBO().get(empresaLogada, Boolean.valueOf(true), Boolean.valueOf(false));
				// Purchase values are inserted first and stock values last. If the stock record's
				// `subTipo` shares a characteristic with a purchase value, the stock value wins.
				insertCharacteristic(parametroCompraCouro.getAnimalBase());
				insertCharacteristic(parametroCompraCouro.getArtigo());
				insertCharacteristic(parametroCompraCouro.getCaracMedida());
				insertCharacteristic(parametroCompraCouro.getCaracPele());
				insertCharacteristic(parametroCompraCouro.getConservPele());
				insertCharacteristic(parametroCompraCouro.getCor());
				insertCharacteristic(parametroCompraCouro.getEstadoPele());
				insertCharacteristic(parametroCompraCouro.getQualidade());
				insertCharacteristic(parametroCompraCouro.getSubCaracPele());
				insertCharacteristic(parametroCompraCouro.getTipoAcabado());
				insertCharacteristic(parametroCompraCouro.getTipoPelo());
				insertCharacteristic(parametroCompraCouro.getSubTipo());
				insertCharacteristic(parametroCompraCouro.getEspessura());
				insertCharacteristic(parametroEstoqueCouro.getClasseOriginal());
				insertCharacteristic(parametroEstoqueCouro.getTamanhoOriginal());
				insertCharacteristic(parametroEstoqueCouro.getSubTipo());
			}			
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null details are skipped, so unset parameter fields add no entry.
	 */
	private void insertCharacteristic(DetalheCaracteristica detail) throws PersistenceMechanismException {
		if (detail != null) {			
			materialDetails.put(detail.getCaracteristica(), detail);
		}
	}

	private void readCharacteristics(Produto produto) {
		if (produto.getProdutosDetalhes()!=null) {
			for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
				// Can store a null detail value, which replaces any parameter default for that
				// characteristic with null.
				materialDetails.put(produtoDetalhe.getCaracteristica(), produtoDetalhe.getDetalheCaracteristica());
			}			
		}
	}	

	//
	// BO Factory Methods
	//
	private ParametroGenericoBO getParametroGenericoBO() {
		// Created on first call through the XML factory by name and cast to the expected service
		// type.
		if (parametroGenericoBO == null) {
			parametroGenericoBO = (ParametroGenericoBO) XMLBusinessFactory.create("ParametroGenericoBO");
		}
		return parametroGenericoBO;
	}

	private ParametroCompraCouroBO getParametroCompraCouroBO() {
		if (parametroCompraCouroBO == null) {
			parametroCompraCouroBO = (ParametroCompraCouroBO) XMLBusinessFactory.create("ParametroCompraCouroBO");
		}
		return parametroCompraCouroBO;
	}

	private ParametroEstoqueCouroBO getParametroEstoqueCouroBO() {
		if (parametroEstoqueCouroBO == null) {
			parametroEstoqueCouroBO = (ParametroEstoqueCouroBO) XMLBusinessFactory.create("ParametroEstoqueCouroBO");
		}		
		return parametroEstoqueCouroBO;
	}

	//
	// Characteristics handling
	//
	private Caracteristica getCharacteristic(String name) {
		// Throws if the name is not a registered generic parameter. For example, a parameter with
		// code 12 yields a `Caracteristica` with id 12, cached under that name. A lookup only
		// finds a map entry if the map's keys count as equal to this id-only instance.
		if (!characteristicsCache.containsKey(name)) {
			ParametroGenerico parametroGenerico = parameters.get(name);
			if (parametroGenerico == null) {
				throw new RuntimeException("Parametro generico nao cadastrado: " + name);
			}
			Caracteristica caracteristica = new Caracteristica();
			caracteristica.setIdCaracteristica(new Integer(parametroGenerico.getCdParametroGenerico()));
			characteristicsCache.put(name, caracteristica);
		}
		return characteristicsCache.get(name);
	}
    
	/**
	 * Each named getter returns null when neither the product nor the parameter records supplied a
	 * value for that characteristic. It throws if the parameter name is not registered.
	 */
	public DetalheCaracteristica getBrilho() {
		return materialDetails.get(getCharacteristic("BRILHO"));
	}

	public DetalheCaracteristica getArtigoCliente() {
		return materialDetails.get(getCharacteristic("ARTIGO_CLIENTE"));
	}

	/**
	 * Looks up a caller-supplied characteristic directly, without going through the generic
	 * parameter names.
	 */
	public DetalheCaracteristica getDetalheCaracteristica(Caracteristica caracteristica) {
		return materialDetails.get(caracteristica);
	}
	
	public DetalheCaracteristica getArtigo() {		
		return materialDetails.get(getCharacteristic("ARTIGO"));		
	}

	public DetalheCaracteristica getAnimalBase() {
		return materialDetails.get(getCharacteristic("ANIMAL_BASE"));
	}
	
	public DetalheCaracteristica getCaracteristicaMedida() {
		return materialDetails.get(getCharacteristic("MEDIDA"));
	}
	
	public DetalheCaracteristica getCaracteristicaPele() {
		return materialDetails.get(getCharacteristic("CARACTERISTICA_PELE"));
	}
	
	public DetalheCaracteristica getConservacaoPele() {
		return materialDetails.get(getCharacteristic("CONSERVACAO_PELE"));
	}
	
	public DetalheCaracteristica getCor() {
		return materialDetails.get(getCharacteristic("COR"));
	}

	public DetalheCaracteristica getEstadoPele() {
		return materialDetails.get(getCharacteristic("ESTADO_PELE"));
	}
	
	public DetalheCaracteristica getQualidade() {
		return materialDetails.get(getCharacteristic("QUALIDADE"));
	}

	public DetalheCaracteristica getFixacao() {
		return materialDetails.get(getCharacteristic("FIXACAO"));		
	}

	public DetalheCaracteristica getSubCaracteristicaPele() {
		return materialDetails.get(getCharacteristic("SUB_CARAC_PELE"));		
	}

	public DetalheCaracteristica getTipoAcabado() {
		return materialDetails.get(getCharacteristic("TIPO_ACABADO"));
	}
	
	public DetalheCaracteristica getTipoPelo() {
		return materialDetails.get(getCharacteristic("TIPO_PELO"));
	}
	
	public DetalheCaracteristica getEspessura() {
		return materialDetails.get(getCharacteristic("ESPESSURA"));
	}			
	
	public DetalheCaracteristica getTamanho() {
		return materialDetails.get(getCharacteristic("TAMANHO"));
	}	
	
	public DetalheCaracteristica getClasse() {
		return materialDetails.get(getCharacteristic("CLASSE"));
	}

	public DetalheCaracteristica getSubTipo() {
		return materialDetails.get(getCharacteristic("SUB_TIPO"));
	}
	
	public DetalheCaracteristica getUbicacao() {
		return materialDetails.get(getCharacteristic("UBICACAO"));
	}	
	

	//
	// Material methods
	//
	public Produto getProduto() {
		return produto;
	}	

}
