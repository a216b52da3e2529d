// Stand-in for the host: Fabric API's screen factory that sends opening data to the client.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public interface ExtendedScreenHandlerFactory<D> {
    class_2561 method_5476();

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);

    D getScreenOpeningData(class_3222 player);
}
