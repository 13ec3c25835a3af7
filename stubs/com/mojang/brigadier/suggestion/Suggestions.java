// Stand-in for Brigadier, Mojang's command library.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
