/*
 * Keeps one order-number strategy for each ControleNumeroPedidoVenda value and hands out the one a
 * caller asks for. The map is filled once after injection. The strategies that need the last
 * number are wired to controleNumeroPedidoVendaDAO, and the ones that query for free numbers are
 * wired to DaoManager.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.venda.pedido.dao.ControleNumeroPedidoVendaDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

@AntaraService
public class ControleNumeroPedidoVendaService
{
	private Map<ControleNumeroPedidoVenda, ControleNumeroPedidoVendaCache> caches;

	@Resource
	private ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO;

	@Resource
	private DaoManager dao;

	@PostConstruct
	void initialize()
	{
		// Runs after both @Resource fields are injected, since the constructors below capture
		// them.
		this.caches = new HashMap<>();

		this.caches.put(ControleNumeroPedidoVenda.MANUAL, new ControleNumeroPedidoVendaCacheManual(this.controleNumeroPedidoVendaDAO));
		this.caches.put(ControleNumeroPedidoVenda.SEQUENCIA, new ControleNumeroPedidoVendaCacheSequencia(this.controleNumeroPedidoVendaDAO));
		this.caches.put(ControleNumeroPedidoVenda.SEQUENCIA_ANO, new ControleNumeroPedidoVendaCacheSequenciaAno(this.controleNumeroPedidoVendaDAO));
		this.caches.put(ControleNumeroPedidoVenda.SEQUENCIA_TIPO__ANO, new ControleNumeroPedidoVendaCacheSequenciaTipoAno(this.controleNumeroPedidoVendaDAO));
		this.caches.put(ControleNumeroPedidoVenda.TIPO_ANO, new ControleNumeroPedidoVendaCacheTipoAno(this.dao));
		this.caches.put(ControleNumeroPedidoVenda.TIPO, new ControleNumeroPedidoVendaCacheTipo(this.dao));
	}

	public ControleNumeroPedidoVendaCache getControle(ControleNumeroPedidoVenda controleNumeroPedidoVenda)
	{
		// The lookup runs under the map's lock, the same lock resetaCaches takes. A value with no
		// entry, including null, falls through to the IllegalArgumentException.
		synchronized (this.caches)
		{
			if (this.caches.containsKey(controleNumeroPedidoVenda))
			{
				return this.caches.get(controleNumeroPedidoVenda);
			}
		}
		throw new IllegalArgumentException("Controle inválido.");
	}

	public void resetaCaches()
	{
		synchronized (this.caches)
		{
			// Only strategies that implement Resetavel are reset.
			// ControleNumeroPedidoVendaCacheManual implements only ControleNumeroPedidoVendaCache,
			// so it is always skipped.
			this.caches.values().stream().filter((cache) -> cache instanceof Resetavel).forEach((cache) -> ((Resetavel)cache).resetar());
		}
	}
}
