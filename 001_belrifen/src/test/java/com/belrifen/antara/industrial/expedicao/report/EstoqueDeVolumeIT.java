/*
 * Builds a colour detail "Preto" under the COR characteristic and attaches it to the finished
 * product. It then creates a sales order with one item and its route, and a volume on a pallet
 * with a grouping over it. A closed box holds one item of 10 pieces and 100 kg pointing at that
 * route. The session is cleared and the volume-stock report runs for today's range.
 */
package com.belrifen.antara.industrial.expedicao.report;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A closed box of a black crust, assembled today on a pallet not weighed yet: the volume stock
 * report gives its row with the product's colour.
 */
public class EstoqueDeVolumeIT extends IndustrialTestCase {

	/**
	 * The report facade is injected by type.
	 */
	@Resource
	private EstoqueDeVolumeReportFacade estoqueDeVolumeReportFacade;

	@Test
	public void caixaDeVolumeSemPesoTrazACorDoProduto() {
		DetalheCaracteristica preto = new DetalheCaracteristica();
		// The COR characteristic is loaded by the id its enum holds, so it must already exist in
		// the database.
		preto.setCaracteristica(dao.get(Caracteristica.class, CaracteristicaEnum.COR.getIdCaracteristica()));
		preto.setCdDetalheCaracteristica("PRE");
		preto.setNmDetalheCaracteristica("Preto");
		dao.save(preto);
		ProdutoDetalhe detalhe = new ProdutoDetalhe();
		detalhe.setProduto(acabado);
		// The product detail binds the finished product to the colour through both the
		// characteristic and its detail value.
		detalhe.setCaracteristica(preto.getCaracteristica());
		detalhe.setDetalheCaracteristica(preto);
		dao.save(detalhe);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DA CAIXA");
		cliente.setNmFantasia("CLIENTE CAIXA");
		dao.save(cliente);
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setCliente(cliente);
		pedido.setDtEmissao(hoje);
		// The order is saved with situation "0"; the item below gets the same value.
		pedido.setDmSituacao("0");
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setProduto(acabado);
		item.setUnidadeMedida(pecas);
		item.setQtPedido(10d);
		item.setDmSituacao("0");
		List<ItemPedido> itens = new ArrayList<>();
		itens.add(item);
		// The item list is set before saving the order, so the item is saved with it.
		pedido.setItensPedidos(itens);
		dao.save(pedido);
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		roteiro.setItemPedido(item);
		// The route row is what the box item refers to, linking the box to the order item and thus
		// to the product.
		dao.save(roteiro);

		Embalagem palete = palete();
		Volume volume = new Volume();
		volume.setEmpresa(empresa);
		volume.setEmbalagem(palete);
		// The volume year is taken from today.
		volume.setNrAno(hoje.getYear());
		// The volume is given a fixed number of 7.
		volume.setNrVolume(7L);
		volume.setDtVolume(hoje);
		volume.setUnidadeMedida(pecas);
		volume.setUnidadeMedidaGer(quilos);
		volume.setUsuarioStamp(usuarioStamp);
		dao.save(volume);
		AgrupadorVolume agrupador = new AgrupadorVolume();
		agrupador.setEmpresa(empresa);
		agrupador.setVolume(volume);
		agrupador.setDtAgrupamento(hoje);
		agrupador.setUsuarioStamp(usuarioStamp);
		// The grouping ties the volume to the box built next.
		dao.save(agrupador);
		MontagemCaixa caixa = new MontagemCaixa();
		caixa.setEmpresa(empresa);
		caixa.setEmbalagem(palete);
		caixa.setAgrupadorVolume(agrupador);
		// The box is saved as FECHADA.
		caixa.setDmSituacao(SituacaoCaixa.FECHADA);
		caixa.setDtMontagemCaixa(hoje);
		caixa.setUsuarioStamp(usuarioStamp);
		dao.save(caixa);
		ItemMontagemCaixa itemCaixa = new ItemMontagemCaixa();
		itemCaixa.setMontagemCaixa(caixa);
		itemCaixa.setRoteiroItemPedido(roteiro);
		itemCaixa.setQuantidadePrincipal(10d);
		// 10 pieces and 100 kg, in the same units as the volume.
		itemCaixa.setQuantidadeGerencial(100d);
		itemCaixa.setUsuarioStamp(usuarioStamp);
		dao.save(itemCaixa);
		// The report then reads every row from the database.
		limpaSessao();

		EstoqueDeVolumeFilter filtro = new EstoqueDeVolumeFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		List<EstoqueDeVolumeReportView> linhas = estoqueDeVolumeReportFacade.getReportData(filtro);

		assertEquals(1, linhas.size());
		// The colour comes from the product detail saved at the start.
		assertEquals("Preto", linhas.get(0).getNmCor());
	}
}
