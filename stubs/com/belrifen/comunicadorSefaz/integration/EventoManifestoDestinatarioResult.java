package com.belrifen.comunicadorSefaz.integration; public class EventoManifestoDestinatarioResult {}
