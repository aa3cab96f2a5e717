/*
 * Turns named animation keyframe effects into positioned sounds, so that each entity species plays
 * its own registered sound at a volume scaled by how far away the nearest player is.
 * playKeyframeSound is the entry point: it runs a chain of early-exit filters (blank name, the
 * m_5776_ check, idle vocals, Tyrannosaurus attack gating, per-kind cooldowns), then builds an
 * ordered list of registry names and plays the first one registered under the "talsavio"
 * namespace. Volume comes from baseVolume, which adjustedVolume then fades over the range that
 * soundRange gives. The three static maps hold per-entity cooldown stamps shared across all calls.
 * distanceAttenuatedVolume is a separate public helper that applies the same quadratic fade to a
 * range the caller supplies.
 */
package net.talsavio.entity.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.talsavio.entity.AnomalocarisEntity;
import net.talsavio.entity.ApatosaurusEntity;
import net.talsavio.entity.BaryonyxEntity;
import net.talsavio.entity.BaurusuchusEntity;
import net.talsavio.entity.BrachiosaurusEntity;
import net.talsavio.entity.CearadactylusEntity;
import net.talsavio.entity.ChameleonCarnotaurusEntity;
import net.talsavio.entity.CoelurusEntity;
import net.talsavio.entity.CompsognathusEntity;
import net.talsavio.entity.DilophosaurusEntity;
import net.talsavio.entity.DimetrodonEntity;
import net.talsavio.entity.EuoplocephalusEntity;
import net.talsavio.entity.GallimimusEntity;
import net.talsavio.entity.HadrosaurusEntity;
import net.talsavio.entity.HerrerasaurusEntity;
import net.talsavio.entity.InostranceviaEntity;
import net.talsavio.entity.MaiasauraEntity;
import net.talsavio.entity.MeganeuraEntity;
import net.talsavio.entity.MesolimulusEntity;
import net.talsavio.entity.MetriacanthosaurusEntity;
import net.talsavio.entity.MicroceratusEntity;
import net.talsavio.entity.OrodromeusEntity;
import net.talsavio.entity.ParasaurolophusEntity;
import net.talsavio.entity.ProceratosaurusEntity;
import net.talsavio.entity.SegisaurusEntity;
import net.talsavio.entity.SimpleDinosaurEntity;
import net.talsavio.entity.StegosaurusEntity;
import net.talsavio.entity.StyracosaurusEntity;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.entity.TylosaurusEntity;
import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.VelociraptorEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class AnimationSoundHelper {
	/**
	 * Each map holds the m_46467_() value from the last time a sound of its kind played for an
	 * entity; being weak-keyed, an entry goes away once nothing else holds the entity.
	 */
	private static final Map<Entity, Long> LAST_VOCAL_SOUND_TICK = new WeakHashMap<>();
	private static final Map<Entity, Long> LAST_STEP_SOUND_TICK = new WeakHashMap<>();
	private static final Map<Entity, Long> LAST_ATTACK_SOUND_TICK = new WeakHashMap<>();
	/**
	 * Multiplier applied when the entity's m_20072_() is true but the nearest player's is not;
	 * 0.35 turns a volume of 0.42 into 0.147.
	 */
	private static final float UNDERWATER_MUFFLE_FACTOR = 0.35f;

	private AnimationSoundHelper() {
	}

	/**
	 * Scales baseVolume by the nearest player's distance using a quadratic fade over the range the
	 * caller passes in. With no players the base volume comes back unchanged, and at or beyond
	 * range the result is 0. Example: range 32 and distance 8 give (1 - 0.25)^2 = 0.5625 times the
	 * base.
	 */
	public static float distanceAttenuatedVolume(Entity entity, float baseVolume, double range) {
		Player nearestPlayer = null;
		double nearestDistanceSqr = Double.MAX_VALUE;
		// m_20280_ yields a squared distance, so players are compared without a square root, and
		// only the closest one is taken.
		for (Player player : entity.m_9236_().m_6907_()) {
			double distanceSqr = player.m_20280_(entity);
			if (distanceSqr < nearestDistanceSqr) {
				nearestDistanceSqr = distanceSqr;
				nearestPlayer = player;
			}
		}
		if (nearestPlayer == null) {
			return baseVolume;
		}
		double distance = Math.sqrt(nearestDistanceSqr);
		if (distance >= range) {
			return 0.0f;
		}
		double falloff = distance / range;
		// The max(0.0, ...) keeps the base non-negative; with distance below range it is already
		// positive.
		double multiplier = Math.pow(Math.max(0.0, 1.0 - falloff), 2.0);
		float volume = (float) (baseVolume * multiplier);
		// Applied after the fade, so the reduction multiplies with the distance loss and does not
		// replace it.
		if (entity.m_20072_() && !nearestPlayer.m_20072_()) {
			volume *= UNDERWATER_MUFFLE_FACTOR;
		}
		return volume;
	}

	/**
	 * Plays the sound named by an animation keyframe, or nothing. The filters run first so that a
	 * blocked effect neither looks anything up in the registry nor stamps a cooldown. Cooldown
	 * stamps are written only once a registered sound is found.
	 */
	public static void playKeyframeSound(Entity entity, String effectName) {
		if (effectName == null || effectName.isBlank()) {
			return;
		}
		// Sounds are played only when m_5776_() on the entity's m_9236_() is true; otherwise the
		// call does nothing.
		if (!entity.m_9236_().m_5776_()) {
			return;
		}
		if (entity instanceof MesolimulusEntity) {
			return;
		}
		// Idle vocal keyframes are dropped here, before the cooldown check, so they never consume
		// the vocal cooldown.
		if (isLoopingAmbientVocal(entity, effectName)) {
			return;
		}
		// A Tyrannosaurus attack sound plays only while m_21324_ reports a positive value or the
		// synced animation name contains "attack"; if both checks fail, the keyframe is silent.
		if (entity instanceof TyrannosaurusrexEntity && isAttackSound(effectName) && !hasActiveAttackAnimation(entity)
				&& !hasSyncedAnimationContaining(entity, "attack")) {
			return;
		}
		// A name can match more than one kind (for example "attack_step" counts as both step and
		// attack), and then every matching cooldown must be clear.
		if (isStepSound(effectName) && isStepOnCooldown(entity)) {
			return;
		}
		if (isVocalSound(effectName) && isVocalOnCooldown(entity)) {
			return;
		}
		if (isAttackSound(effectName) && isAttackOnCooldown(entity)) {
			return;
		}

		// Registry names tried in order; the first registered sound wins.
		List<String> candidates = new ArrayList<>();
		// The raw effect name is always tried first, so a sound registered under the exact
		// keyframe name takes priority over any species-prefixed variant.
		candidates.add(effectName);
		String special = resolveEffectName(entity, effectName);
		if (special != null && !special.equals(effectName)) {
			candidates.add(special);
		}
		// Strips trailing digits so numbered variants fall back to a shared sound: "roar3" gives
		// "roar", while "step" stays unchanged.
		String baseEffectName = effectName.replaceFirst("\\d+$", "");
		String entityPrefix = resolveEntitySoundPrefix(entity);
		// A name that already contains a dot is treated as fully qualified and gets no prefix.
		// Example for a Triceratops with "call2": "trike.call2" and then "trike.call" are added.
		if (entityPrefix != null && !effectName.contains(".")) {
			candidates.add(entityPrefix + "." + effectName);
			if (!baseEffectName.equals(effectName)) {
				candidates.add(entityPrefix + "." + baseEffectName);
			}
		}
		// Adds the species forms again, plus a slash form for some species. Repeated names only
		// cost an extra lookup, since the first hit ends the search, so "trike.call2" may be tried
		// twice before "trike/call2".
		if (!effectName.contains(".")) {
			if (entity instanceof net.talsavio.entity.GallimimusEntity) {
				candidates.add("gallimimus." + effectName);
				candidates.add("gallimimus." + baseEffectName);
				candidates.add("gallimimus/" + effectName);
			} else if (entity instanceof net.talsavio.entity.DilophosaurusEntity) {
				candidates.add("dilophosaurus." + effectName);
				candidates.add("dilophosaurus." + baseEffectName);
				candidates.add("dilophosaurus/" + effectName);
			} else if (entity instanceof BrachiosaurusEntity) {
				candidates.add("brachio." + effectName);
				candidates.add("brachio." + baseEffectName);
				candidates.add("brachio/" + effectName);
			} else if (entity instanceof ApatosaurusEntity) {
				candidates.add("apatosaurus." + effectName);
				candidates.add("apatosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.CearadactylusEntity) {
				candidates.add("cearadactylus." + effectName);
				candidates.add("cearadactylus." + baseEffectName);
				candidates.add("cearadactylus/" + effectName);
			} else if (entity instanceof net.talsavio.entity.TriceratopsEntity) {
				candidates.add("trike." + effectName);
				candidates.add("trike." + baseEffectName);
				candidates.add("trike/" + effectName);
			} else if (entity instanceof net.talsavio.entity.ParasaurolophusEntity) {
				candidates.add("parasaurolophus." + effectName);
				candidates.add("parasaurolophus." + baseEffectName);
				candidates.add("parasaurolophus/" + effectName);
			} else if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity) {
				candidates.add("rex." + effectName);
				candidates.add("rex." + baseEffectName);
				candidates.add("rex/" + effectName);
			} else if (entity instanceof net.talsavio.entity.VelociraptorEntity) {
				candidates.add("velociraptor." + effectName);
				candidates.add("velociraptor." + baseEffectName);
				candidates.add("velociraptor/" + effectName);
			} else if (entity instanceof net.talsavio.entity.OrodromeusEntity) {
				candidates.add("orodromeus." + effectName);
				candidates.add("orodromeus." + baseEffectName);
				candidates.add("orodromeus/" + effectName);
			} else if (entity instanceof net.talsavio.entity.MetriacanthosaurusEntity) {
				candidates.add("metriacanthosaurus." + effectName);
				candidates.add("metriacanthosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.BaryonyxEntity) {
				candidates.add("baryonyx." + effectName);
				candidates.add("baryonyx." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.BaurusuchusEntity) {
				candidates.add("baurusuchus." + effectName);
				candidates.add("baurusuchus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.ProceratosaurusEntity) {
				candidates.add("proceratosaurus." + effectName);
				candidates.add("proceratosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.CompsognathusEntity) {
				candidates.add("compsognathus." + effectName);
				candidates.add("compsognathus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.HerrerasaurusEntity) {
				candidates.add("herrerasaurus." + effectName);
				candidates.add("herrerasaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.StegosaurusEntity) {
				candidates.add("stegosaurus." + effectName);
				candidates.add("stegosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.MaiasauraEntity) {
				candidates.add("maiasaura." + effectName);
				candidates.add("maiasaura." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.HadrosaurusEntity) {
				candidates.add("hadrosaurus." + effectName);
				candidates.add("hadrosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.EuoplocephalusEntity) {
				candidates.add("euoplocephalus." + effectName);
				candidates.add("euoplocephalus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.MicroceratusEntity) {
				candidates.add("microceratus." + effectName);
				candidates.add("microceratus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.SegisaurusEntity) {
				candidates.add("segisaurus." + effectName);
				candidates.add("segisaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.ChameleonCarnotaurusEntity) {
				candidates.add("carnotaurus." + effectName);
				candidates.add("carnotaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.InostranceviaEntity) {
				candidates.add("inostrancevia." + effectName);
				candidates.add("inostrancevia." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.TylosaurusEntity) {
				candidates.add("tylosaurus." + effectName);
				candidates.add("tylosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.DimetrodonEntity) {
				candidates.add("dimetrodon." + effectName);
				candidates.add("dimetrodon." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.StyracosaurusEntity) {
				candidates.add("styracosaurus." + effectName);
				candidates.add("styracosaurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.MeganeuraEntity) {
				candidates.add("meganeura." + effectName);
				candidates.add("meganeura." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.CoelurusEntity) {
				candidates.add("coelurus." + effectName);
				candidates.add("coelurus." + baseEffectName);
			} else if (entity instanceof net.talsavio.entity.AnomalocarisEntity) {
				candidates.add("anomalocaris." + effectName);
				candidates.add("anomalocaris." + baseEffectName);
			}
		}

		SoundEvent sound = null;
		for (String candidate : candidates) {
			if (candidate == null) {
				continue;
			}
			// Every candidate is looked up in the "talsavio" namespace. An unregistered name
			// gives null, and the next candidate is tried.
			SoundEvent s = ForgeRegistries.SOUND_EVENTS
					.getValue(ResourceLocation.fromNamespaceAndPath("talsavio", candidate));
			if (s != null) {
				sound = s;
				break;
			}
		}
		// No registered candidate means the keyframe is silent and no cooldown is started.
		if (sound == null) {
			return;
		}
		// Stamps are recorded before the volume check, so a sound dropped below for being too
		// quiet still starts its cooldown.
		if (isVocalSound(effectName)) {
			LAST_VOCAL_SOUND_TICK.put(entity, entity.m_9236_().m_46467_());
		}
		if (isStepSound(effectName)) {
			LAST_STEP_SOUND_TICK.put(entity, entity.m_9236_().m_46467_());
		}
		if (isAttackSound(effectName)) {
			LAST_ATTACK_SOUND_TICK.put(entity, entity.m_9236_().m_46467_());
		}
		float volume = adjustedVolume(entity, effectName, baseVolume(entity, effectName));
		// Anything at 0.02 or below is skipped, which includes the 0 that adjustedVolume returns
		// for players at or beyond range.
		if (volume <= 0.02f) {
			return;
		}
		// Played at the entity's m_20185_/m_20186_/m_20189_ coordinates in the NEUTRAL category,
		// with pitch fixed at 1.0 and the final boolean argument false.
		entity.m_9236_().m_7785_(
				entity.m_20185_(),
				entity.m_20186_(),
				entity.m_20189_(),
				sound,
				net.minecraft.sounds.SoundSource.NEUTRAL,
				volume,
				1.0f,
				false);
	}

	/**
	 * Picks a starting volume by species first and then by sound kind, so the order of checks sets
	 * priority: Coelurus overrides everything, and a Triceratops roar (0.98) overrides the general
	 * roar rule.
	 */
	private static float baseVolume(Entity entity, String effectName) {
		if (entity instanceof net.talsavio.entity.CoelurusEntity) {
			// The case-insensitive "drink" match applies only to Coelurus; any other Coelurus
			// sound that is not vocal gets 0.32.
			if ("drink".equalsIgnoreCase(effectName)) {
				return 0.24f;
			}
			if (isVocalSound(effectName)) {
				return 0.28f;
			}
			return 0.32f;
		}
		// A Triceratops sound that is neither roar nor vocal falls through to the general rules
		// below.
		if (entity instanceof net.talsavio.entity.TriceratopsEntity) {
			if (isRoarSound(effectName)) {
				return 0.98f;
			}
			if (isVocalSound(effectName)) {
				return 0.58f;
			}
		}
		// Roars are checked before steps, so a name containing both "roar" and "step" gets the
		// roar volume.
		if (isRoarSound(effectName)) {
			return entity instanceof TyrannosaurusrexEntity ? 1.05f : 0.85f;
		}
		if (isStepSound(effectName)) {
			return entity instanceof BrachiosaurusEntity || entity instanceof ApatosaurusEntity ? 0.48f : 0.42f;
		}
		if (isAttackSound(effectName)) {
			return 0.55f;
		}
		// Anything not matched above, including plain vocals for most species, ends here;
		// non-vocal leftovers such as "drink" get 0.55.
		return isVocalSound(effectName) ? 0.42f : 0.55f;
	}

	/**
	 * Same fade as distanceAttenuatedVolume, but the range comes from soundRange and roars use a
	 * gentler curve. Example: a step at distance 10 with range 20 gives linear 0.5, squared 0.25,
	 * so 0.42 becomes 0.105.
	 */
	private static float adjustedVolume(Entity entity, String effectName, float baseVolume) {
		double range = soundRange(entity, effectName);
		Player nearestPlayer = null;
		double nearestDistanceSqr = Double.MAX_VALUE;
		for (Player player : entity.m_9236_().m_6907_()) {
			double distanceSqr = player.m_20280_(entity);
			if (distanceSqr < nearestDistanceSqr) {
				nearestDistanceSqr = distanceSqr;
				nearestPlayer = player;
			}
		}
		// With no players in the list, the base volume is returned without any fade.
		if (nearestPlayer == null) {
			return baseVolume;
		}
		double distance = Math.sqrt(nearestDistanceSqr);
		if (distance >= range) {
			return 0.0f;
		}

		double falloff = distance / range;
		double linearFade = Math.max(0.0, 1.0 - falloff);
		// Roars fade more gently and never drop below a floor while in range.
		double multiplier = isRoarSound(effectName)
				? Math.max(0.22, Math.pow(linearFade, 1.4))
				: Math.pow(linearFade, 2.0);
		// Roar example: a Tyrannosaurus roar at distance 256 of 512 gives 0.5^1.4 ≈ 0.379, so
		// about 0.398 from base 1.05. The 0.22 floor takes over once the linear fade falls below
		// about 0.34, that is, beyond roughly 66% of the range.
		float volume = (float) (baseVolume * multiplier);
		if (entity.m_20072_() && !nearestPlayer.m_20072_()) {
			volume *= UNDERWATER_MUFFLE_FACTOR;
		}
		return volume;
	}

	/**
	 * Returns the distance at which adjustedVolume fades a sound to zero, with checks made in
	 * priority order: Coelurus first, then Triceratops roars and vocals, then any roar, then three
	 * large species, then the sound kind.
	 */
	private static double soundRange(Entity entity, String effectName) {
		if (entity instanceof net.talsavio.entity.CoelurusEntity) {
			if (isVocalSound(effectName)) {
				return 24.0;
			}
			return 14.0;
		}
		if (entity instanceof net.talsavio.entity.TriceratopsEntity) {
			if (isRoarSound(effectName)) {
				return 72.0;
			}
			if (isVocalSound(effectName)) {
				return 56.0;
			}
		}
		// A Tyrannosaurus roar reaches 512, while any other roar (outside Coelurus and
		// Triceratops) reaches 96.
		if (isRoarSound(effectName)) {
			return entity instanceof TyrannosaurusrexEntity ? 512.0 : 96.0;
		}
		// For these three types every non-roar sound, steps included, gets 128, so the step rule
		// below applies only to other species.
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity
				|| entity instanceof BrachiosaurusEntity
				|| entity instanceof ApatosaurusEntity) {
			return 128.0;
		}
		// Reached only by types not listed above, so this gives 20 in practice; the 30 branch is
		// never taken from here.
		if (isStepSound(effectName)) {
			return entity instanceof BrachiosaurusEntity || entity instanceof ApatosaurusEntity ? 30.0 : 20.0;
		}
		if (isAttackSound(effectName)) {
			return 26.0;
		}
		if (isVocalSound(effectName)) {
			return 48.0;
		}
		return 20.0;
	}

	/**
	 * Maps the exact, case-sensitive names "drink" and "stomp" to species-specific registry names.
	 * Any other name, or a species not listed, returns the input unchanged, and playKeyframeSound
	 * then adds no extra candidate. Example: a Tyrannosaurus "drink" becomes "rex.rexdrink".
	 */
	private static String resolveEffectName(Entity entity, String effectName) {
		if ("drink".equals(effectName)) {
			if (entity instanceof BrachiosaurusEntity) {
				return "brachio.drink";
			}
			if (entity instanceof net.talsavio.entity.GallimimusEntity) {
				return "gallimimus.drink";
			}
			if (entity instanceof net.talsavio.entity.ParasaurolophusEntity) {
				return "parasaurolophus.drink";
			}
			if (entity instanceof net.talsavio.entity.TriceratopsEntity) {
				return "trike.drink";
			}
			if (entity instanceof ApatosaurusEntity) {
				return "apatosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity) {
				return "rex.rexdrink";
			}
			if (entity instanceof net.talsavio.entity.DilophosaurusEntity) {
				return "dilophosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.CearadactylusEntity) {
				return "cearadactylus.drink";
			}
			if (entity instanceof net.talsavio.entity.VelociraptorEntity) {
				return "velociraptor.drink";
			}
			if (entity instanceof net.talsavio.entity.OrodromeusEntity) {
				return "orodromeus.drink";
			}
			if (entity instanceof net.talsavio.entity.MetriacanthosaurusEntity) {
				return "metriacanthosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.BaryonyxEntity) {
				return "baryonyx.drink";
			}
			if (entity instanceof net.talsavio.entity.BaurusuchusEntity) {
				return "baurusuchus.drink";
			}
			if (entity instanceof net.talsavio.entity.ProceratosaurusEntity) {
				return "proceratosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.HerrerasaurusEntity) {
				return "herrerasaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.StegosaurusEntity) {
				return "stegosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.MaiasauraEntity) {
				return "maiasaura.drink";
			}
			if (entity instanceof net.talsavio.entity.HadrosaurusEntity) {
				return "hadrosaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.EuoplocephalusEntity) {
				return "euoplocephalus.drink";
			}
			if (entity instanceof net.talsavio.entity.MicroceratusEntity) {
				return "microceratus.drink";
			}
			if (entity instanceof net.talsavio.entity.SegisaurusEntity) {
				return "segisaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.ChameleonCarnotaurusEntity) {
				return "carnotaurus.drink";
			}
			if (entity instanceof net.talsavio.entity.InostranceviaEntity) {
				return "inostrancevia.drink";
			}
			if (entity instanceof net.talsavio.entity.DimetrodonEntity) {
				return "dimetrodon.drink";
			}
			if (entity instanceof net.talsavio.entity.StyracosaurusEntity) {
				return "styracosaurus.drink";
			}
		}
		// Only some species have a special stomp name; the others fall through and return "stomp"
		// itself.
		if ("stomp".equals(effectName)) {
			if (entity instanceof net.talsavio.entity.DilophosaurusEntity) {
				return "dilophosaurus.stomp";
			}
			if (entity instanceof net.talsavio.entity.ParasaurolophusEntity) {
				return "parasaurolophus.stomp";
			}
			if (entity instanceof BrachiosaurusEntity) {
				return "brachio.sauropod_stomp";
			}
			if (entity instanceof net.talsavio.entity.MetriacanthosaurusEntity) {
				return "metriacanthosaurus.stomp";
			}
			if (entity instanceof net.talsavio.entity.BaryonyxEntity) {
				return "baryonyx.stomp";
			}
			if (entity instanceof net.talsavio.entity.MaiasauraEntity) {
				return "maiasaura.stomp";
			}
			if (entity instanceof net.talsavio.entity.HadrosaurusEntity) {
				return "hadrosaurus.stomp";
			}
			if (entity instanceof net.talsavio.entity.ChameleonCarnotaurusEntity) {
				return "carnotaurus.stomp";
			}
		}
		return effectName;
	}

	/**
	 * Returns the registry prefix used to build "prefix.name" candidates. Types not listed get
	 * null, in which case only the raw name, the special name and the species block in
	 * playKeyframeSound supply candidates.
	 */
	private static String resolveEntitySoundPrefix(Entity entity) {
		if (entity instanceof ApatosaurusEntity) {
			return "apatosaurus";
		}
		if (entity instanceof net.talsavio.entity.BaryonyxEntity) {
			return "baryonyx";
		}
		if (entity instanceof net.talsavio.entity.BaurusuchusEntity) {
			return "baurusuchus";
		}
		if (entity instanceof BrachiosaurusEntity) {
			return "brachio";
		}
		if (entity instanceof net.talsavio.entity.CearadactylusEntity) {
			return "cearadactylus";
		}
		if (entity instanceof net.talsavio.entity.ChameleonCarnotaurusEntity) {
			return "carnotaurus";
		}
		if (entity instanceof net.talsavio.entity.CompsognathusEntity) {
			return "compsognathus";
		}
		if (entity instanceof net.talsavio.entity.DilophosaurusEntity) {
			return "dilophosaurus";
		}
		if (entity instanceof net.talsavio.entity.DimetrodonEntity) {
			return "dimetrodon";
		}
		if (entity instanceof net.talsavio.entity.EuoplocephalusEntity) {
			return "euoplocephalus";
		}
		if (entity instanceof net.talsavio.entity.GallimimusEntity) {
			return "gallimimus";
		}
		if (entity instanceof net.talsavio.entity.HadrosaurusEntity) {
			return "hadrosaurus";
		}
		if (entity instanceof net.talsavio.entity.HerrerasaurusEntity) {
			return "herrerasaurus";
		}
		if (entity instanceof net.talsavio.entity.InostranceviaEntity) {
			return "inostrancevia";
		}
		if (entity instanceof net.talsavio.entity.MaiasauraEntity) {
			return "maiasaura";
		}
		if (entity instanceof net.talsavio.entity.MeganeuraEntity) {
			return "meganeura";
		}
		if (entity instanceof net.talsavio.entity.MetriacanthosaurusEntity) {
			return "metriacanthosaurus";
		}
		if (entity instanceof net.talsavio.entity.MicroceratusEntity) {
			return "microceratus";
		}
		if (entity instanceof net.talsavio.entity.OrodromeusEntity) {
			return "orodromeus";
		}
		if (entity instanceof net.talsavio.entity.ParasaurolophusEntity) {
			return "parasaurolophus";
		}
		if (entity instanceof net.talsavio.entity.ProceratosaurusEntity) {
			return "proceratosaurus";
		}
		if (entity instanceof net.talsavio.entity.SegisaurusEntity) {
			return "segisaurus";
		}
		if (entity instanceof net.talsavio.entity.StegosaurusEntity) {
			return "stegosaurus";
		}
		if (entity instanceof net.talsavio.entity.StyracosaurusEntity) {
			return "styracosaurus";
		}
		if (entity instanceof net.talsavio.entity.TriceratopsEntity) {
			return "trike";
		}
		if (entity instanceof net.talsavio.entity.TylosaurusEntity) {
			return "tylosaurus";
		}
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity) {
			return "rex";
		}
		if (entity instanceof net.talsavio.entity.VelociraptorEntity) {
			return "velociraptor";
		}
		if (entity instanceof net.talsavio.entity.CoelurusEntity) {
			return "coelurus";
		}
		if (entity instanceof net.talsavio.entity.AnomalocarisEntity) {
			return "anomalocaris";
		}
		return null;
	}

	/**
	 * Matches the same substrings as isRoarSound, case-insensitively.
	 */
	private static boolean isRexRoar(String effectName) {
		String sound = effectName.toLowerCase();
		return sound.contains("roar") || sound.contains("buckroar") || sound.contains("triumph");
	}

	/**
	 * Substring test after lowercasing, so "BigRoar2" and "triumph_call" both count as roars.
	 */
	private static boolean isRoarSound(String effectName) {
		String sound = effectName.toLowerCase();
		return sound.contains("roar") || sound.contains("buckroar") || sound.contains("triumph");
	}

	/**
	 * Every roar name is also vocal, so roars share the vocal cooldown and the vocal volume
	 * fallbacks.
	 */
	private static boolean isVocalSound(String effectName) {
		String sound = effectName.toLowerCase();
		return sound.contains("roar")
				|| sound.contains("cry")
				|| sound.contains("call")
				|| sound.contains("triumph")
				|| sound.contains("buckroar");
	}

	/**
	 * Any name containing "attack" in any letter case counts, wherever the word appears.
	 */
	private static boolean isAttackSound(String effectName) {
		return effectName.toLowerCase().contains("attack");
	}

	/**
	 * A vocal is blocked while fewer than vocalCooldownTicks have passed since the stamp; with no
	 * stamp, it is never blocked. Example: a Tyrannosaurus stamped at 1000 is blocked at 1899 and
	 * allowed at 1900.
	 */
	private static boolean isVocalOnCooldown(Entity entity) {
		Long lastTick = LAST_VOCAL_SOUND_TICK.get(entity);
		return lastTick != null && entity.m_9236_().m_46467_() - lastTick < vocalCooldownTicks(entity);
	}

	/**
	 * "foot" also matches names such as "footstep" or "forefoot".
	 */
	private static boolean isStepSound(String effectName) {
		String sound = effectName.toLowerCase();
		return sound.contains("stomp") || sound.contains("step") || sound.contains("foot");
	}

	/**
	 * Same rule as the vocal check, using the step stamp and stepCooldownTicks.
	 */
	private static boolean isStepOnCooldown(Entity entity) {
		Long lastTick = LAST_STEP_SOUND_TICK.get(entity);
		return lastTick != null && entity.m_9236_().m_46467_() - lastTick < stepCooldownTicks(entity);
	}

	private static boolean isAttackOnCooldown(Entity entity) {
		Long lastTick = LAST_ATTACK_SOUND_TICK.get(entity);
		return lastTick != null && entity.m_9236_().m_46467_() - lastTick < attackCooldownTicks(entity);
	}

	/**
	 * Minimum gap between step sounds for one entity: 18 for the two sauropods, 12 for the four
	 * heavy types listed, and 8 otherwise.
	 */
	private static long stepCooldownTicks(Entity entity) {
		if (entity instanceof BrachiosaurusEntity || entity instanceof ApatosaurusEntity) {
			return 18L;
		}
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity
				|| entity instanceof net.talsavio.entity.TriceratopsEntity
				|| entity instanceof net.talsavio.entity.StegosaurusEntity
				|| entity instanceof net.talsavio.entity.StyracosaurusEntity) {
			return 12L;
		}
		return 8L;
	}

	/**
	 * Minimum gap between attack sounds: 18 for a Tyrannosaurus, 10 for everything else.
	 */
	private static long attackCooldownTicks(Entity entity) {
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity) {
			return 18L;
		}
		return 10L;
	}

	/**
	 * Vocal gaps are much longer than step or attack gaps: 900 for a Tyrannosaurus, 700 for the
	 * two sauropods and 520 otherwise.
	 */
	private static long vocalCooldownTicks(Entity entity) {
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity) {
			return 900L;
		}
		if (entity instanceof BrachiosaurusEntity || entity instanceof ApatosaurusEntity) {
			return 700L;
		}
		return 520L;
	}

	// Vocal keyframes fired while the entity idles (no synced animation, no attack) are skipped.
	private static boolean isLoopingAmbientVocal(Entity entity, String effectName) {
		// Only vocal names can be treated as idle ambience; every other kind is let through.
		if (!isVocalSound(effectName)) {
			return false;
		}
		// Known types are checked directly: the keyframe counts as idle when the synced animation
		// is exactly "empty", m_21324_(0.0f) is at most 0, and m_21224_() is false.
		if (entity instanceof net.talsavio.entity.SimpleDinosaurEntity simple) {
			return "empty".equals(simple.getSyncedAnimation())
					&& simple.m_21324_(0.0f) <= 0.0f
					&& !simple.m_21224_();
		}
		if (entity instanceof net.talsavio.entity.TyrannosaurusrexEntity rex) {
			return "empty".equals(rex.getSyncedAnimation())
					&& rex.m_21324_(0.0f) <= 0.0f
					&& !rex.m_21224_();
		}
		// Other types fall back to reflection: a missing getSyncedAnimation makes
		// hasEmptySyncedAnimation false, so the vocal is then kept.
		return hasEmptySyncedAnimation(entity)
				&& !hasActiveAttackAnimation(entity);
	}

	/**
	 * Looks up a public getSyncedAnimation by reflection and tests for exactly "empty"; any
	 * ReflectiveOperationException, such as the method being absent, yields false.
	 */
	private static boolean hasEmptySyncedAnimation(Entity entity) {
		try {
			Method method = entity.getClass().getMethod("getSyncedAnimation");
			Object value = method.invoke(entity);
			return "empty".equals(value);
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	/**
	 * Case-insensitive substring match on the synced animation name; a value that is not a String,
	 * or a failed lookup, yields false.
	 */
	private static boolean hasSyncedAnimationContaining(Entity entity, String token) {
		try {
			Method method = entity.getClass().getMethod("getSyncedAnimation");
			Object value = method.invoke(entity);
			return value instanceof String animation && animation.toLowerCase().contains(token);
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}

	/**
	 * Calls a public m_21324_(float) by reflection with 0.0f and treats a positive Float result as
	 * an active attack; a missing method or failed call yields false.
	 */
	private static boolean hasActiveAttackAnimation(Entity entity) {
		try {
			Method method = entity.getClass().getMethod("m_21324_", float.class);
			Object value = method.invoke(entity, 0.0f);
			return value instanceof Float attackAnim && attackAnim > 0.0f;
		} catch (ReflectiveOperationException ignored) {
			return false;
		}
	}
}
