/*
 * Builds a sales report grouped by cdAnimalBase, with one entry per detail code inside each group,
 * plus a final total group. getReportList fetches sales and returns from the DAO, then hands them
 * and the expenses map to the chart calculator. It then converts quantities into the filter's unit
 * and groups the result. Grouping merges entries that share a group key and detail code. It then
 * pads every group with default entries for detail codes it lacks, and appends a total group that
 * combines each code across the groups.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.VendaPorGrupoArtigoDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorGrupoArtigoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendaPorGrupoArtigoService {

	@Resource
	private VendaPorGrupoArtigoDAO vendasPorGrupoArtigoDAO;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	/**
	 * The initializer block builds one calculator per service instance, and it is reused on every
	 * call.
	 */
	private CalculadoraVendasChartHelper calculadora;
	
	{
		calculadora = new CalculadoraVendasChartHelper();
	}
	
	public List<VendaPorDetalheGroupView> getReportList(final VendaFilter filter){
		
		List<VendaPorGrupoArtigoView>  vendas = vendasPorGrupoArtigoDAO.getListVendasPorGrupoArtigo(filter);
		List<VendaPorGrupoArtigoView>  devolucoes = vendasPorGrupoArtigoDAO.getDevolucoes(filter);
		
		// Conversion runs after the calculator steps, so the calculator works on quantities as the
		// DAO returned them. Grouping runs last, so merged quantities are all in the filter's
		// unit.
		calculadora.subtraiDevolucoes(vendas,devolucoes);
		
		Map<Integer,Double> despesas = vendasPorGrupoArtigoDAO.getDespesas(filter);
		calculadora.setVlDespesasPorItem(vendas,despesas);
		
		converteValores(vendas,filter);
		
		List<VendaPorDetalheGroupView> listVendasAgrupada = agrupaVendasCaracteristicaDevolucoes(vendas);
		
		return listVendasAgrupada;
	}
	
	/**
	 * Método utilizado para efetuar a conversão dos valores da venda, convertendo as quantidades
	 * da unidade gerencial de cada item para a unidade de medida do filtro.
	 * @param vendas
	 * @param filter
	 */
	private void converteValores(List<VendaPorGrupoArtigoView> vendas,VendaFilter filter){
		// The unit is read before the tipoValor check, so getUnidadeMedida() must be non-null even
		// when nothing is converted. A tipoValor of "1" converts only qtGerencial, and "2"
		// converts only qtPecas, each from the item's idUnidadeMedidaGer. Any other value, null
		// included, leaves quantities untouched.
		Integer idUnidadeMedida = filter.getUnidadeMedida().getIdUnidadeMedida();
		if("1".equals(filter.getTipoValor())){
			for(VendaPorDetalheView view: vendas){
				view.setQtGerencial(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtGerencial()));
			}
		}
		else if("2".equals(filter.getTipoValor())){
			for(VendaPorDetalheView view: vendas){
				view.setQtPecas(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedida, view.getQtPecas()));
			}
		}
		
	}
	
	/**
	 * Agrupa as vendas relacionando a característica(cdAnimal) com suas quebras (Grupo Artigo).
	 * @param listVendas
	 * @return
	 */
	private List<VendaPorDetalheGroupView> agrupaVendasCaracteristicaDevolucoes( List<VendaPorGrupoArtigoView> listVendas){
		
		 HashMap<String, VendaPorDetalheGroupView> vendasPorDetalhe =  agrupaVendasPorCaracteristica(listVendas);
		 // Padding runs before the total is built, so the total sees every detail code. The order
		 // of groups follows HashMap iteration, except that the total is appended last.
		 addVendasPadraoPorClasses(vendasPorDetalhe);
		 
		 List<VendaPorDetalheGroupView> group = new ArrayList<VendaPorDetalheGroupView>(vendasPorDetalhe.values());

		 createGroupTotal(group);
		
		return group;
	}
	
	protected HashMap<String, VendaPorDetalheGroupView> agrupaVendasPorCaracteristica(
			List<VendaPorGrupoArtigoView> listVendas) {
		HashMap<String, VendaPorDetalheGroupView> hash = new HashMap<String, VendaPorDetalheGroupView>();
		
		 for(VendaPorDetalheView view : listVendas){
			// The first entry seen for a key seeds a new group. A null cdAnimalBase is a valid
			// HashMap key, so all such entries share one group.
			if(hash.get(view.getCdAnimalBase()) == null){
				hash.put(view.getCdAnimalBase(), new VendaPorDetalheGroupView(view));
			}
			else{
				VendaPorDetalheGroupView group = hash.get(view.getCdAnimalBase());
				VendaPorDetalheView vendaPorDetalhe = group.getVendaPorDetalhe(view.getCdDetalhe());
				if(vendaPorDetalhe == null){
					group.addToGroup(view);
					vendaPorDetalhe = group.getVendaPorDetalhe(view.getCdDetalhe());
					continue;
				}
				// For the same key and detail code, each of the four fields becomes
				// DecimalUtil.somar of the held and incoming values with argument 2, and an
				// incoming null vlImpostos is passed as 0. All other fields keep the first entry's
				// values.
				vendaPorDetalhe.setQtPecas(DecimalUtil.somar(vendaPorDetalhe.getQtPecas(), view.getQtPecas(),2));
				vendaPorDetalhe.setVlFaturamentoBruto(DecimalUtil.somar(vendaPorDetalhe.getVlFaturamentoBruto(), view.getVlFaturamentoBruto(),2));
				vendaPorDetalhe.setVlImpostos(DecimalUtil.somar(vendaPorDetalhe.getVlImpostos(), view.getVlImpostos()==null?new Double(0):view.getVlImpostos(),2));
				vendaPorDetalhe.setQtGerencial(DecimalUtil.somar(vendaPorDetalhe.getQtGerencial(), view.getQtGerencial(),2));
			}
		}
		return hash;
	}

	/**
	 * Pega todas as classes das quebras e adiciona um item padrão nos grupos que não a possuem.
	 * @param hash
	 */
	protected void addVendasPadraoPorClasses(HashMap<String,VendaPorDetalheGroupView> hash){
		
		// Maps each detail code to a name across all groups. A code seen with different names
		// keeps whichever name HashMap iteration reaches last.
		HashMap<String, String> allClasses = new HashMap<String,String>();
		for(VendaPorDetalheGroupView group: hash.values()){
			for(VendaPorDetalheView view: group.getVendasPorDetalhe().values()){
				allClasses.put(view.getCdDetalhe(), view.getNmDetalhe());
			}
		}
		
		// Example: if group A holds codes X and Y and group B holds only X, then B gains a default
		// entry for Y.
		for(VendaPorDetalheGroupView group: hash.values()){
			for(String cdClasse: allClasses.keySet()){
				VendaPorDetalheView view = group.getVendaPorDetalhe(cdClasse);
				if(view == null){
					group.addToGroup(createVendaPorDetalhe(cdClasse, allClasses.get(cdClasse)));
				}
			}
		}
	}
	
	private void createGroupTotal(List<VendaPorDetalheGroupView> group) {
		VendaPorDetalheGroupView groupTotal = new VendaPorDetalheGroupView(DefaultMessages.get("TOTAL"));
		for(VendaPorDetalheGroupView groupView: group){
			for(VendaPorDetalheView view: groupView.getVendasPorDetalhe().values()){
				VendaPorDetalheView totalView = groupTotal.getVendaPorDetalhe(view.getCdDetalhe());
				if(totalView  == null){
					// The first entry for a code becomes a new object, so later combining changes
					// only the total and never that group's own entry. For example, code X in
					// groups A and B gives one total X entry, seeded from whichever group is
					// iterated first.
					groupTotal.addToGroup(createVendaTotal(view));
					continue;
				}
				totalView.setQtPecas(DecimalUtil.somar(totalView.getQtPecas(), view.getQtPecas(),2));
				totalView.setVlFaturamentoBruto(DecimalUtil.somar(totalView.getVlFaturamentoBruto(), view.getVlFaturamentoBruto(),2));
				totalView.setVlImpostos(DecimalUtil.somar(totalView.getVlImpostos(), view.getVlImpostos()==null? new Double(0):view.getVlImpostos(),2));
				totalView.setQtGerencial(DecimalUtil.somar(totalView.getQtGerencial(), view.getQtGerencial(),2));
			}
		}
		// The total is appended only after the loop, so it never combines with itself.
		group.add(groupTotal);
	}
	
	private VendaPorDetalheView createVendaTotal(VendaPorDetalheView view) {
		// Only the four combined fields are copied. Every other field keeps what setDefaultValues
		// left.
		VendaPorDetalheView vendaTotal = createVendaPorDetalhe(view.getCdDetalhe(), view.getNmDetalhe());
		vendaTotal.setQtPecas(view.getQtPecas());
		vendaTotal.setQtGerencial(view.getQtGerencial());
		vendaTotal.setVlFaturamentoBruto(view.getVlFaturamentoBruto());
		vendaTotal.setVlImpostos(view.getVlImpostos());
		return vendaTotal;
	}

	private VendaPorDetalheView createVendaPorDetalhe(String cdClasse,String nmClasse){
		// The code and name go into cdGrupoArtigo and nmGrupoArtigo, and the rest is left to
		// setDefaultValues.
		VendaPorGrupoArtigoView vendaDefault = new VendaPorGrupoArtigoView();
		vendaDefault.setCdGrupoArtigo(cdClasse);
		vendaDefault.setNmGrupoArtigo(nmClasse);
		vendaDefault.setDefaultValues();
		return vendaDefault;
	}
	
	
}
