/*
 * Draws the Tyrannosaurus rex with a TyrannosaurusrexModel, choosing one of nine skins from the
 * entity's getTexture() string. m_5478_ turns that string into a PNG path under
 * textures/entity/rex, and getRenderType takes its texture from the same method, so every pass
 * uses one skin. preRender sets the scale to 1.0 and lowers the pose while the entity is in water,
 * then hands off to the base class.
 */
package net.talsavio.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talsavio.entity.TyrannosaurusrexEntity;
import net.talsavio.entity.model.TyrannosaurusrexModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class TyrannosaurusrexRenderer extends NoCorpseFlipGeoEntityRenderer<TyrannosaurusrexEntity> {

    public TyrannosaurusrexRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TyrannosaurusrexModel());
        this.f_114477_ = 2.5F;
    }

    @Override
    public ResourceLocation m_5478_(TyrannosaurusrexEntity animatable) {
        // Each known name maps to the PNG of the same name, so "ember" gives
        // textures/entity/rex/ember.png. Any other value, including a name that differs only in
        // case, falls back to roberta.png. A null from getTexture() throws, because a switch on a
        // null String does.
        String texturePath = switch (animatable.getTexture()) {
            case "roberta" -> "textures/entity/rex/roberta.png";
            case "doe" -> "textures/entity/rex/doe.png";
            case "big_eatie" -> "textures/entity/rex/big_eatie.png";
            case "red_queen" -> "textures/entity/rex/red_queen.png";
            case "buck" -> "textures/entity/rex/buck.png";
            case "freddy" -> "textures/entity/rex/freddy.png";
            case "alpha_rex" -> "textures/entity/rex/alpha_rex.png";
            case "bull" -> "textures/entity/rex/bull.png";
            case "ember" -> "textures/entity/rex/ember.png";
            default -> "textures/entity/rex/roberta.png";
        };
        // The namespace is fixed to talsavio, so every skin must be in that namespace's assets.
        return ResourceLocation.fromNamespaceAndPath("talsavio", texturePath);
    }

    @Override
    public RenderType getRenderType(TyrannosaurusrexEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(m_5478_(animatable));
    }

    @Override
    public void preRender(PoseStack poseStack, TyrannosaurusrexEntity entity, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Both scale fields are set to 1.0F on every call and replace any earlier value before the
        // base preRender runs.
        float scaleAmount = 1.0F;
        this.scaleHeight = scaleAmount;
        this.scaleWidth = scaleAmount;
        // Sink the model while the entity is in water
        if(entity.m_20072_()) poseStack.m_85837_(0.0D, -1.15D, 0.0D);
        // The base call comes after the water offset, so the 1.15 downward move is already in the
        // pose stack that the rest of the render uses.
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Routes GeckoLib's texture lookup to m_5478_, so layers draw the same skin.
     */
    public ResourceLocation getTextureLocation(TyrannosaurusrexEntity animatable) {
        return this.m_5478_((TyrannosaurusrexEntity) animatable);
    }

}
